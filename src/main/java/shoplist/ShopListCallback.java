/*
 * Handles API results, and its kind chooses the behaviour. Kind 0 receives a list of ingredient
 * types and passes it to a TaskRunnable on the database query executor. Kind 1 publishes a
 * ShopList to the view model's liveData.
 */
package shoplist;

import app.color.TaskRunnable;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.model.shoplist.ShopList;

import java.util.List;
import java.util.concurrent.Executor;

public final class ShopListCallback extends ArgumentCallback {
    public final int kind;
    public final ShopListViewModel viewModel;

    public ShopListCallback(ShopListViewModel shopListViewModel, int i) {
        this.kind = i;
        this.viewModel = shopListViewModel;
    }


    @Override
    public final void done(Object result) {
        switch (this.kind) {
            case 0:
                List types = (List) result;
                // The types list is handed to the database's query executor, so that work runs off
                // the thread delivering this callback.
                Executor executor = this.viewModel.database.getQueryExecutor();
                TaskRunnable task = new TaskRunnable(24, this, types);
                executor.execute(task);
                return;
            default:
                ShopListViewModel shopListViewModel2 = this.viewModel;
                // setValue must run on the main thread, so kind 1 results have to be delivered
                // there.
                shopListViewModel2.liveData.setValue((ShopList) result);
        }
    }

    @Override
    public void error(String message, Throwable throwable) {
        switch (this.kind) {
            case 1:
                super.error(message, throwable);
                // On failure, kind 1 still publishes an empty ShopList, so observers get a
                // non-null value. Kind 0 only passes the error to the base class.
                this.viewModel.liveData.setValue(new ShopList());
                return;
            default:
                super.error(message, throwable);
        }
    }
}
