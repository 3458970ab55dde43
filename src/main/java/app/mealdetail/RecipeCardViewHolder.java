/*
 * RecyclerView holder for a recipe card's title, subtitle and image. The constructor leaves all
 * three fields null, so the code that creates the holder must assign them.
 */
package app.mealdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecipeCardViewHolder extends RecyclerView.ViewHolder {
    
    public TextView  titleView;
    public TextView  subtitleView;
    public ImageView imageView;
    
    public RecipeCardViewHolder(View itemView) {
        super(itemView);
    }
}
