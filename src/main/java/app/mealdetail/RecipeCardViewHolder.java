package app.mealdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.RecyclerViewHolder;

/**
 * None of these fields is set by the constructor; each stays null until assigned.
 */
public final class RecipeCardViewHolder extends RecyclerViewHolder {
    
    public TextView  titleView;
    public TextView  subtitleView;
    public ImageView imageView;
    
    public RecipeCardViewHolder(View itemView) {
        super(itemView);
    }
}
