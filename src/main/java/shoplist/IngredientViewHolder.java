/*
 * Row holder for one ingredient. Its three views start null and are filled by
 * ShopListAdapter.onCreateViewHolder from the inflated layout before any bind.
 */
package shoplist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IngredientViewHolder extends RecyclerView.ViewHolder {
    public static final int $r8$clinit;
    public ImageView checkIcon;
    public TextView detailsView;
    public TextView nameView;

    static {
        $r8$clinit = 0;
    }

    public IngredientViewHolder(View view) {
        super(view);
    }
}
