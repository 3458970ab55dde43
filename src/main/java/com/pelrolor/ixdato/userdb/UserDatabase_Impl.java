/*
 * Room's implementation of UserDatabase: it tracks changes to user_table, opens the database
 * through the shared RoomSchemaDelegate and hands out one UserDao, created on the first userDao
 * call under this object's lock. No auto-migrations are declared, so schema changes rely on the
 * destructive fallback set in getInstance.
 */
package com.pelrolor.ixdato.userdb;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import app.db.schema.RoomSchemaDelegate;
import app.db.schema.UserDao;
import app.db.schema.UserStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  public volatile UserDao _userDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only user_table is tracked; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_table");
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
  public final void clearAllTables() {
    // Only user_table is emptied.
    performClear(false, "user_table");
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    // No auto-migrations exist, so this list stays empty.
    return new ArrayList();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The dates go through the static DateConverter, so no converter instance is required.
    _typeConvertersMap.put(UserStore.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  @Override
  public final UserStore userDao() {
    // This lock-free fast path works because the volatile field publishes a fully built DAO.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // The recheck inside the lock stops two racing threads from each building a DAO.
        if(_userDao == null) {
          _userDao = new UserDao(this);
        }
        return _userDao;
      }
    }
  }
}
