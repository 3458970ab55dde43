package com.pelrolor.ixdato.recipesdb;

import com.pelrolor.ixdato.IxdatoApplication;

import recipes.RecipeDao;

import storage.DatabaseBuilder;
import storage.DatabaseFactory;
import app.sync.flow.RoomDatabaseHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RecipeDatabase extends RoomDatabaseHandle {

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public static RecipeDatabase instance;
    /**
     * Builds one shared database on first call; the second null check inside the lock stops two
     * racing callers from each building one.
     */
    public static RecipeDatabase getInstance(final IxdatoApplication application) {
        if (instance == null) {
            synchronized (RecipeDatabase.class) {
                if (instance == null) {
                    DatabaseBuilder builder = DatabaseFactory.create(
                            application.getApplicationContext(),
                            RecipeDatabase.class,
                            "recipe_database"
                    );
                    // Both flags are set on the builder before build(), so the instance built here
                    // carries them.
                    builder.requireMigration = false;
                    builder.allowDestructiveMigration = true;
                    instance = (RecipeDatabase) builder.build();
                }
            }
        }
        // Later calls return the same instance, whatever application is passed.
        return instance;
    }

    public abstract RecipeDao getRecipeDao();

}
