/*
 * A RecyclerView row holder for a chart card: the constructor looks up its image, chart, text,
 * button, divider and footer views once by id and keeps them, with the owning MixedListAdapter, in
 * final fields.
 */
package weight.ui;

import app.cards.MixedListAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ProgramChartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Button actionButton;
    public final TextView dateText;
    public final View dividerView;
    public final ImageView imageView;
    public final LineChart lineChart;
    public final TextView labelText;
    public final MixedListAdapter adapter;
    public final View footerView;
    public final TextView unitText;
    public final TextView valueText;
    
    /**
     * findViewById returns null for an id that is absent from the inflated layout, so the matching
     * field is then null.
     */
    public ProgramChartViewHolder(MixedListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = view.findViewById(R.id.imageView);
        this.lineChart = view.findViewById(R.id.lineChart);
        this.valueText = view.findViewById(R.id.valueText);
        this.labelText = view.findViewById(R.id.labelText);
        this.actionButton = view.findViewById(R.id.actionButton);
        this.dateText = view.findViewById(R.id.dateText);
        this.dividerView = view.findViewById(R.id.dividerView);
        this.unitText = view.findViewById(R.id.unitText);
        this.footerView = view.findViewById(R.id.footerView);
    }
    
    /**
     * onClick runs only when this holder is set as some view's click listener; the constructor
     * does not register it.
     */
    @Override
    public final void onClick(View view) {
        if(this.adapter.data != null) {
            // A holder with no owning RecyclerView has no position (NO_POSITION), so the click
            // is dropped.
            getAbsoluteAdapterPosition();
        }
    }
}
