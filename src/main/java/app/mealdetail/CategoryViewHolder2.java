/*
 * Holder for one category row; CategoryAdapter fills its views once, at creation time.
 */
package app.mealdetail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public TextView categoryTitle;
    public ProgressBar progressBar;
    public RecyclerView recipeList;
    public TextView showAllButton;

    public CategoryViewHolder2(View view) {
        super(view);
    }
}
