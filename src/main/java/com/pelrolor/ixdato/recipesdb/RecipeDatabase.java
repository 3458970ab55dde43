/*
 * Provides one process-wide Room database stored as "recipe_database". It is built lazily on the
 * first call to getInstance, with the destructive fallback, and sits beside a four-thread
 * executor. Room finds the RecipeDatabase_Impl subclass by name to supply getRecipeDao.
 */
package com.pelrolor.ixdato.recipesdb;

import com.pelrolor.ixdato.IxdatoApplication;

import recipes.RecipeDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RecipeDatabase extends RoomDatabase {

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built database, never a
     * half-published one.
     */
    public static volatile RecipeDatabase instance;
    public static RecipeDatabase getInstance(final IxdatoApplication application) {
        if (instance == null) {
            synchronized (RecipeDatabase.class) {
                // Checked again inside the lock, because two threads can both pass the outer
                // check; only the first one builds.
                if (instance == null) {
                    RoomDatabase.Builder<RecipeDatabase> builder = Room.databaseBuilder(
                            application.getApplicationContext(),
                            RecipeDatabase.class,
                            "recipe_database"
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

    public abstract RecipeDao getRecipeDao();

}
