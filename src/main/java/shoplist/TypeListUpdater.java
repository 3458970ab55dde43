/*
 * Observer that rebuilds the grouped shop list whenever a source changes and sets the result on
 * the MediatorLiveData.
 */
package shoplist;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public final class TypeListUpdater implements Observer {
    public final int kind;
    public final MediatorLiveData consumer;
    public final ShopListViewModel viewModel;

    public TypeListUpdater(ShopListViewModel shopListViewModel, MediatorLiveData typeConsumer, int i) {
        this.kind = i;
        this.viewModel = shopListViewModel;
        this.consumer = typeConsumer;
    }


    @Override
    public final void onChanged(Object obj) {
        // Both kinds act the same way: the changed value is ignored and groupIngredients reads the
        // current value of both flows, so the output reflects both sources whichever one fired.
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                ShopListViewModel shopListViewModel = this.viewModel;
                ArrayList arrayList = shopListViewModel.groupIngredients(shopListViewModel.typeFlow, shopListViewModel.ingredientFlow);
                // setValue requires the main thread, which is where MediatorLiveData delivers
                // source changes.
                this.consumer.setValue(arrayList);
                return;
            default:
                List list2 = (List) obj;
                ShopListViewModel shopListViewModel2 = this.viewModel;
                ArrayList arrayList2 = shopListViewModel2.groupIngredients(shopListViewModel2.typeFlow, shopListViewModel2.ingredientFlow);
                this.consumer.setValue(arrayList2);
        }
    }
}
