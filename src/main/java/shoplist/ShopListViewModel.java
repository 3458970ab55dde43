/*
 * Holds the shop list state. Room's invalidation tracker builds two LiveData, one re-queried when
 * ingredient_type_table changes and one when ingredient_table changes. liveData holds the latest
 * ShopList from the API. groupIngredients merges the two tracked lists into per-type groups, and
 * TypeListUpdater calls it on every change.
 */
package shoplist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.continuation.DatabaseTask;
import androidx.room.RoomDatabase;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.shoplist.Ingredient;
import com.pelrolor.ixdato.api.model.shoplist.IngredientType;
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopListViewModel extends ViewModel {
    public final LiveData ingredientFlow;
    public final ShopListDatabase database;
    public final LiveData typeFlow;
    public final MutableLiveData liveData = new MutableLiveData();

    public ShopListViewModel() {
        this.database = ShopListDatabase.getInstance(IxdatoApplication.instance);
        // The false argument runs the compute function outside a transaction; Room's LiveData
        // queries only while it has active observers.
        this.typeFlow = ((RoomDatabase) this.database.getIngredientTypeDao().primary).getInvalidationTracker().createLiveData(new String[]{"ingredient_type_table"}, false, new DatabaseTask(17));

        this.ingredientFlow = ((RoomDatabase) this.database.getIngredientDao().primaryRef).getInvalidationTracker().createLiveData(new String[]{"ingredient_table"}, false, new DatabaseTask(15));
    }

    /**
     * Groups the ingredients by type: each group starts with its type followed by its ingredients.
     * Types without ingredients are dropped. Requests the types from the API when none are stored.
     */
    public final ArrayList groupIngredients(LiveData typeLiveFlow, LiveData ingredientLiveFlow) {
        ArrayList items = new ArrayList();
        List typeEntityList = (List) typeLiveFlow.getValue();
        List ingredientEntityList = (List) ingredientLiveFlow.getValue();
        // With types present but no ingredients, the method returns the empty list without making
        // any request.
        if (typeEntityList != null && typeEntityList.size() != 0) {
            if (ingredientEntityList != null && ingredientEntityList.size() != 0) {
                Iterator it2 = typeEntityList.iterator();
                while (it2.hasNext()) {
                    IngredientType ingredientType = (IngredientType) it2.next();
                    ArrayList list2 = new ArrayList();
                    list2.add(ingredientType);
                    items.add(list2);
                }
                Iterator it3 = ingredientEntityList.iterator();
                while (it3.hasNext()) {
                    Ingredient ingredient = (Ingredient) it3.next();
                    String typeId = ingredient.getTypeId();
                    // Every group whose type id equals the ingredient's type id receives it. An
                    // ingredient with an unknown type id lands in no group, and one whose type id
                    // appears twice goes into both groups.
                    for (Object group : items) {
                        if (((IngredientType) ((List) group).get(0)).getId().equals(typeId)) {
                            ((List) group).add(ingredient);
                        }
                    }
                }
                // Example: types A, B and C with ingredients a1 and a2 of A and c1 of C give [A,
                // a1, a2] and [C, c1]; B's group has size 1 and is removed.
                Iterator it4 = items.iterator();
                while (it4.hasNext()) {
                    List list = (List) it4.next();
                    if (list.size() <= 1) {
                        it4.remove();
                    }
                }
                return items;
            }
            return items;
        }
        // Each call made while no types are stored sends another request; kind 0 of
        // ShopListCallback receives the result.
        APIHelper.getInstance().getShopListTypes(new ShopListCallback(this, 0));
        return items;
    }
}
