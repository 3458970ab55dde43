package app.db.schema;

import com.pelrolor.ixdato.userdb.UserDatabase;

import app.sync.flow.RoomDatabaseHandle;

public final class UserDao extends AbstractUserDao {
    public final RoomDatabaseHandle __db;
    public final UserEntityInserter __insertAdapterOfUser;
    public final SubscriptionInserter __insertAdapterOfSubscriptionData;

    public UserDao(UserDatabase __db) {
        super();
        this.__db = __db;
        // Passing 0 selects the user_table query and the User binding in UserEntityInserter.
        __insertAdapterOfUser = new UserEntityInserter(0);
        __insertAdapterOfSubscriptionData = new SubscriptionInserter();
    }
}
