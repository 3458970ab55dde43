/*
 * Backs the user store with Room. insert and deleteAll each hand their work to
 * DBUtil.performBlocking, which blocks the calling thread until the work finishes. The constructor
 * builds and holds the user-table insert adapter and the subscription update adapter.
 */
package app.db.schema;

import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.userdb.UserDatabase;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.continuation.DatabaseTask;
import app.crash.DbCallback;

public final class UserDao extends UserStore {
    public final RoomDatabase database;
    public final UserEntityInserter userInserter;
    public final SubscriptionInserter subscriptionInserter;

    public UserDao(UserDatabase __db) {
        super();
        this.database = __db;
        // Selector 0 makes this adapter produce and bind the user_table INSERT OR REPLACE
        // statement.
        userInserter = new UserEntityInserter(0);
        subscriptionInserter = new SubscriptionInserter();
    }

    @Override
    public final void insert(User user) {
        // The false and true flags ask Room for a writable connection inside a transaction.
        DBUtil.performBlocking(database, false, true, new DbCallback(1, this, user));
    }

    @Override
    public final void deleteAll() {
        // Opcode 2 runs DELETE FROM user_table.
        DBUtil.performBlocking(database, false, true, new DatabaseTask(2));
    }
}
