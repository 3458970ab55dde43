/*
 * Writes a list of ingredients through the ingredient DAO's Room database. The work is a
 * SortCallback run inside a blocking database call, and kind chooses which SortCallback variant is
 * used.
 */
package shoplist;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.tracking.SharedHelper;
import app.tracking.SortCallback;

import java.util.List;

public final class ListSortTask implements Runnable {
    public final int kind;
    public final List items;
    public final ShopListViewModel viewModel;

    public ListSortTask(ShopListViewModel shopListViewModel, List list, int i) {
        this.kind = i;
        this.viewModel = shopListViewModel;
        this.items = list;
    }


    @Override
    public final void run() {
        // The two branches differ only in the SortCallback kind, 0 or 1; ShopListLoadCallback uses
        // kind 1.
        switch (this.kind) {
            case 0:
                ShopListViewModel shopListViewModel = this.viewModel;
                SharedHelper dao = shopListViewModel.database.getIngredientDao();
                RoomDatabase db = (RoomDatabase) dao.primaryRef;
                // performBlocking runs the callback as a write inside a transaction and holds this
                // thread until it ends, so the task belongs on a background executor such as the
                // database query executor.
                DBUtil.performBlocking(db, false, true, new SortCallback(dao, this.items, 0));
                return;
            default:
                ShopListViewModel shopListViewModel1 = this.viewModel;
                SharedHelper dao2 = shopListViewModel1.database.getIngredientDao();
                RoomDatabase db2 = (RoomDatabase) dao2.primaryRef;
                DBUtil.performBlocking(db2, false, true, new SortCallback(dao2, this.items, 1));
        }
    }
}
