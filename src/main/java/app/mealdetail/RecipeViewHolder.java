/*
 * Caches one recipe card's views and the premium flag read when the holder was built.
 */
package app.mealdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecipeViewHolder extends RecyclerView.ViewHolder {
    public ImageView favouriteView;
    public boolean isPremium;
    public ImageView imageView;
    public ImageView lockView;
    public TextView titleView;
    public TextView difficultyView;
    public TextView durationView;

    public RecipeViewHolder(View view) {
        super(view);
    }
}
