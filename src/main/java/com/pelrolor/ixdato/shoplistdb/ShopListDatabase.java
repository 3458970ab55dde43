package com.pelrolor.ixdato.shoplistdb;

import com.pelrolor.ixdato.IxdatoApplication;

import storage.DatabaseBuilder;
import storage.DatabaseFactory;
import app.sync.flow.RoomDatabaseHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tracking.SharedHelper;
import app.tracking.TaggedHolder;

public abstract class ShopListDatabase extends RoomDatabaseHandle {

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public static ShopListDatabase instance;
    /**
     * Builds one shared database on first call; the recheck inside the lock stops two racing
     * callers from each building one.
     */
    public static ShopListDatabase getInstance(final IxdatoApplication application) {
        if (instance == null) {
            synchronized (ShopListDatabase.class) {
                if (instance == null) {
                    DatabaseBuilder builder = DatabaseFactory.create(
                            application.getApplicationContext(),
                            ShopListDatabase.class,
                            "shop_list_database"
                    );
                    // Both flags are set on the builder before build(), so the instance built here
                    // carries them.
                    builder.requireMigration = false;
                    builder.allowDestructiveMigration = true;
                    instance = (ShopListDatabase) builder.build();
                }
            }
        }
        return instance;
    }

    /**
     * Ingredient and ingredient-type DAOs come from this one database and share its instance.
     */
    public abstract SharedHelper getIngredientDao();
    public abstract TaggedHolder getIngredientTypeDao();

}
