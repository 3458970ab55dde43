/*
 * Supplies the concrete Room setup for GamingOperationDatabase: the table that invalidation
 * tracking watches, the delegate that opens the schema, and how the DAO is built. It declares no
 * auto-migrations, migration specs or type converters. It builds the DAO once and hands out that
 * same instance to every caller.
 */
package com.pelrolor.ixdato.gamingdb;

import app.db.schema.UserEntityInserter;
import app.db.schema.RoomSchemaDelegate;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import app.gaming.dao.GamingOperationDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GamingOperationDatabase_Impl extends GamingOperationDatabase {
  public static final int DEFAULT_MODE = 0;
  public volatile GamingOperationDao _gamingOperationDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only gaming_operation_table is tracked, with no shadow tables or views, so observers are
    // told only about changes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "gaming_operation_table");
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new RoomSchemaDelegate(this);
  }

  // The shared open delegate is not a subclass, so it starts invalidation tracking through this.
  public final void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is listed with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(GamingOperationDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  @Override
  public final GamingOperationDao gamingOperationDao() {
    // Double-checked: once built, the volatile read skips the lock, and the second check inside
    // the lock stops two threads from each creating a DAO.
    if (_gamingOperationDao != null) {
      return _gamingOperationDao;
    } else {
      synchronized(this) {
        if(_gamingOperationDao == null) {
          GamingOperationDao dao = new GamingOperationDao();
          // The DAO gets its database and inserter before it is stored in the field, so no thread
          // sees it half set up.
          dao.database = this;
          dao.entityInserter = new UserEntityInserter(1);
          _gamingOperationDao = dao;
        }
        return _gamingOperationDao;
      }
    }
  }

  @Override
  public final void clearAllTables() {
    throw null;
  }
}
