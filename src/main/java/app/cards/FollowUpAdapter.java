/*
 * Lists weight follow-ups newest-first, each row with its date, time, and weight plus unit.
 * Entries whose reference equals 1 get a visible marker and the highlight color. When the list is
 * editable, the row's action control passes the entry to ActionClickListener. A confirmed choice
 * then reaches the FollowUpListener through DialogActionListener.
 */
package app.cards;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.ActionClickListener;
import app.config.EnvironmentConfig;

import com.a2t.a2tlib.content.adapter.CustomArrayAdapter;
import com.pelrolor.ixdato.api.APIResponses;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class FollowUpAdapter extends CustomArrayAdapter
{
    public static final int defaultMode = 0;
    public final Boolean editable;
    public final FollowUpListener listener;
    public final String unit;

    @Override
    public final Object getItem(int position)
    {
        // Reverse order: position 0 is the last element, the same mapping getView uses.
        return (APIResponses.FollowUpElement)getElements().get(getCount() - position - 1);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = getLayoutInflater().inflate(2131493147, parent, false);

        APIResponses.FollowUpElement followUp = (APIResponses.FollowUpElement)getElements().get(getCount() - position - 1);
        TextView txtDate = (TextView)convertView.findViewById(2131297453);
        TextView txtTime = (TextView)convertView.findViewById(2131297454);
        TextView txtAmount = (TextView)convertView.findViewById(2131297455);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        txtDate.setText(dateFormat.format(followUp.date));
        txtTime.setText(timeFormat.format(followUp.date));
        // Weight and unit are joined with a space and the unit is uppercased, so 72.5 with "kg"
        // shows "72.5 KG".
        txtAmount.setText(followUp.weight + " " + unit.toUpperCase());

        // Both the marker and the color are set in each branch, because a recycled row keeps
        // whatever the previous entry set. A null reference counts as not 1.
        convertView.findViewById(2131297456).setVisibility(
                (followUp.reference != null && followUp.reference == 1) ? View.VISIBLE : View.GONE);
        txtAmount.setTextColor((followUp.reference != null && followUp.reference == 1)
                ? getContext().getResources().getColor(2131034267) : Color.parseColor("#565656"));

        // editable is unboxed here, so it must not be null.
        if (editable)
        {
            convertView.findViewById(2131297084).setVisibility(View.VISIBLE);
            convertView.findViewById(2131297263).setOnClickListener(new ActionClickListener(3, this, followUp));
        } else
        {
            convertView.findViewById(2131297084).setVisibility(View.GONE);
        }
        return convertView;
    }

    public FollowUpAdapter(FragmentActivity context, List list, String unit, Boolean editable, FollowUpListener listener)
    {
        super(context, list);
        this.listener = listener;
        this.editable = editable;
        // A null unit falls back to the environment's configured weight unit.
        if (unit != null)
            this.unit = unit;
        else
        {
            EnvironmentConfig config = EnvironmentConfig.getInstance();
            config.getClass();
            this.unit = EnvironmentConfig.getWeightUnit();
        }
    }
}
