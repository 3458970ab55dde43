/*
 * Provides one process-wide Room database stored as "shop_list_database". It is built on the first
 * call to getInstance, with the destructive fallback, and sits beside a four-thread executor. It
 * exposes two DAOs, a SharedHelper through getIngredientDao and a TaggedHolder through
 * getIngredientTypeDao.
 */
package com.pelrolor.ixdato.shoplistdb;

import com.pelrolor.ixdato.IxdatoApplication;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tracking.SharedHelper;
import app.tracking.TaggedHolder;

public abstract class ShopListDatabase extends RoomDatabase {

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Volatile so callers that skip the lock still see a fully built instance.
     */
    public static volatile ShopListDatabase instance;
    public static ShopListDatabase getInstance(final IxdatoApplication application) {
        if (instance == null) {
            synchronized (ShopListDatabase.class) {
                // A second check under the lock keeps the build to one thread when several arrive
                // together.
                if (instance == null) {
                    RoomDatabase.Builder<ShopListDatabase> builder = Room.databaseBuilder(
                            application.getApplicationContext(),
                            ShopListDatabase.class,
                            "shop_list_database"
                    );
                    // Set on the builder before build(), so the instance built here recreates its
                    // tables instead of failing when no migration fits.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public abstract SharedHelper getIngredientDao();
    public abstract TaggedHolder getIngredientTypeDao();

}
