package app.plans;

import android.view.View;

import app.recyclerview.RecyclerViewHolder;

/**
 * Holds only the inflated footer view; there are no child views to bind.
 */
public final class PlanFooterViewHolder extends RecyclerViewHolder {

    public PlanFooterViewHolder(View v) {
        super(v);
    }
}
