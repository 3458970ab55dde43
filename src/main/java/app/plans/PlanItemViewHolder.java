/*
 * Row holder for a single plan; the constructor leaves the three view fields null until the
 * creating code assigns them.
 */
package app.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlanItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    public PlanItemViewHolder(View view) {
        super(view);
    }
}
