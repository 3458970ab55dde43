package com.pelrolor.ixdato.gamingdb;

import com.pelrolor.ixdato.IxdatoApplication;

import app.gaming.dao.GamingOperationDao;

import app.sync.flow.DatabaseBuilder;
import app.sync.flow.DatabaseBuilders;
import app.sync.flow.RoomDatabaseHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room database holding gaming operations, shared process-wide through INSTANCE.
 */
public abstract class GamingOperationDatabase extends RoomDatabaseHandle {
    public static GamingOperationDatabase INSTANCE;
    /**
     * Fixed pool of four threads for database work off the main thread.
     */
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(
            4);

    public static GamingOperationDatabase getInstance(IxdatoApplication application) {
        if (INSTANCE == null) {
            synchronized (GamingOperationDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (INSTANCE == null) {
                    DatabaseBuilder builder = DatabaseBuilders.create(application.getApplicationContext(), GamingOperationDatabase.class,
                                    "gaming_operation_database");
                    builder.requireMigration = false;
                    // A schema downgrade recreates the tables instead of failing, and stored
                    // operations are lost.
                    builder.allowDestructiveMigrationOnDowngrade = true;
                    INSTANCE = (GamingOperationDatabase) builder.build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract GamingOperationDao gamingOperationDao();
}
