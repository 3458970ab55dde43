package app.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import r0.o0_2;

/**
 * The view fields start null; whoever binds the holder assigns them.
 */
public final class PlanItemViewHolder extends o0_2 {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    public PlanItemViewHolder(View view) {
        super(view);
    }
}
