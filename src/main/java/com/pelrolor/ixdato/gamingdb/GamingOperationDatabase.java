/*
 * Gives the app one shared Room database for gaming operations, built on first request, and a
 * fixed pool of four threads for database work.
 */
package com.pelrolor.ixdato.gamingdb;

import com.pelrolor.ixdato.IxdatoApplication;

import app.gaming.dao.GamingOperationDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GamingOperationDatabase extends RoomDatabase {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads only a fully
     * built instance.
     */
    public static volatile GamingOperationDatabase INSTANCE;
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(
            4);

    public static GamingOperationDatabase getInstance(IxdatoApplication application) {
        if (INSTANCE == null) {
            synchronized (GamingOperationDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used, so the database keeps no activity alive.
                    RoomDatabase.Builder<GamingOperationDatabase> builder = Room.databaseBuilder(application.getApplicationContext(), GamingOperationDatabase.class,
                                    "gaming_operation_database");
                    // A schema change without a migration, downgrades included, recreates the
                    // tables instead of failing, and stored operations are lost.
                    builder.fallbackToDestructiveMigration();
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract GamingOperationDao gamingOperationDao();
}
