/*
 * Lazily builds the Room user database once per process, using double-checked locking on the class
 * so concurrent first callers share one instance.
 */
package com.pelrolor.ixdato.userdb;

import com.pelrolor.ixdato.IxdatoApplication;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.schema.UserStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room database holding the signed-in user (user_table), shared process-wide through instance.
 */
public abstract class UserDatabase extends RoomDatabase {

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Volatile so a thread reading it outside the lock sees a fully built database.
     */
    public static volatile UserDatabase instance;

    public static UserDatabase getInstance(final IxdatoApplication application) {
        if (instance == null) {
            synchronized (UserDatabase.class) {
                // Checked again because another thread may have built it while this one waited for
                // the lock.
                if (instance == null) {
                    RoomDatabase.Builder<UserDatabase> builder = Room.databaseBuilder(
                            application.getApplicationContext(),
                            UserDatabase.class,
                            "user_database"
                    );
                    // A schema change with no migration drops and recreates the tables, losing the
                    // stored user instead of failing to open.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public abstract UserStore userDao();

}
