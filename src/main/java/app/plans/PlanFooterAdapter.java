/*
 * Supplies exactly one row, a footer inflated from plan_footer_item, with no data bound to it.
 */
package app.plans;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;

import app.util.StringUtils2;

public final class PlanFooterAdapter extends RecyclerView.Adapter {

    public PlanFooterAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = StringUtils2.inflate(parent, R.layout.plan_footer_item, parent, false);
        return new PlanFooterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast only checks the holder type; the footer layout has nothing to fill.
        PlanFooterViewHolder vh = ((PlanFooterViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // Fixed at one, whatever the other adapters hold.
        return 1;
    }
}
