package app.db.schema;

import com.pelrolor.ixdato.api.model.User;

/**
 * Data access for user_table; UserDao is its generated implementation.
 */
public abstract class UserStore {

    /**
     * Inserts the user, replacing a stored row with the same user_id.
     */
    public abstract void insert(User user);

    /**
     * Deletes every row of user_table.
     */
    public abstract void deleteAll();
}
