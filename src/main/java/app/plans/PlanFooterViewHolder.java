/*
 * Wraps the footer row view; it holds no fields of its own.
 */
package app.plans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlanFooterViewHolder extends RecyclerView.ViewHolder {

    public PlanFooterViewHolder(View v) {
        super(v);
    }
}
