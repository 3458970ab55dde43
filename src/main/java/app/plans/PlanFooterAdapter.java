package app.plans;

import android.view.View;
import android.view.ViewGroup;

import com.pelrolor.ixdato.R;

import app.recyclerview.RecyclerViewAdapter;
import app.recyclerview.RecyclerViewHolder;
import app.util.StringUtils2;

/**
 * Adapter for a single static footer row; binding changes nothing in the row.
 */
public final class PlanFooterAdapter extends RecyclerViewAdapter {

    public PlanFooterAdapter() {
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = StringUtils2.inflate(parent, R.layout.plan_footer_item, parent, false);
        return new PlanFooterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        PlanFooterViewHolder vh = ((PlanFooterViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever data the screen holds.
        return 1;
    }
}
