package shoplist;

import androidx.recyclerview.widget.DiffUtil;

import com.pelrolor.ixdato.api.model.shoplist.Ingredient;
import com.pelrolor.ixdato.api.model.shoplist.IngredientType;

/**
 * Compares the rows of one shop-list group (its IngredientType header, then its Ingredients) for
 * ShopListAdapter's differ: the same row is the same type id or the same ingredient id, and its
 * content is unchanged when the two are equal, so ticking an ingredient redraws its row.
 */
public final class ShopListItemCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (oldItem instanceof IngredientType && newItem instanceof IngredientType) {
            return ((IngredientType) oldItem).getId().equals(((IngredientType) newItem).getId());
        }
        if (oldItem instanceof Ingredient && newItem instanceof Ingredient) {
            return ((Ingredient) oldItem).getItemId().equals(((Ingredient) newItem).getItemId());
        }
        return false;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
