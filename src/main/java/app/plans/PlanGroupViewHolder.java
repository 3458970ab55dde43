/*
 * Row holder for a plan group; the constructor leaves the four view fields null, so whoever
 * creates it must assign them.
 */
package app.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlanGroupViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public ImageView imageView;

    public PlanGroupViewHolder(View view) {
        super(view);
    }
}
