/*
 * Holds the five child views of a diet plan summary row; the constructor leaves them null, and
 * DietPlanAdapter assigns them right after creating the holder.
 */
package app.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DietPlanItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView picture;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public ImageView premiumBadge;

    public DietPlanItemViewHolder(View v) {
        super(v);
    }
}
