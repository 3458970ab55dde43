package app.gaming.dao;

import androidx.room.RoomDatabase;

import app.db.schema.UserEntityInserter;

/**
 * Data access for gaming_operation_table. GamingOperationDatabase_Impl sets both fields; the
 * queries run through DBUtil.performBlocking on database (DaoCall kind 0 inserts a list of
 * operations with entityInserter).
 */
public final class GamingOperationDao {
    public RoomDatabase database;
    public UserEntityInserter entityInserter;
}
