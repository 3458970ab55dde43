/*
 * Supplies the concrete database behind ShopListDatabase. It watches ingredient_table and
 * ingredient_type_table for changes and clears both together. Schema opening goes to
 * RoomSchemaDelegate, and it declares no auto-migrations or type converters. Each of the two DAOs
 * is built lazily under this instance's lock and cached in a volatile field, so every caller
 * shares one per database.
 */
package com.pelrolor.ixdato.shoplistdb;

import app.db.schema.RoomSchemaDelegate;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.schema.UserEntityInserter;

import app.tracking.SharedHelper;
import app.tracking.TaggedHolder;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopListDatabase_Impl extends ShopListDatabase {
  public static final int defaultValue = 0;
  public volatile SharedHelper _ingredientDao;

  public volatile TaggedHolder _ingredientTypeDao;

  @Override
  public final List getAutoMigrations(
      Map autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _tablesMap = new HashMap(0);
    final HashMap _viewTablesMap = new HashMap(0);
    // Both maps are empty, meaning no shadow tables and no views; only the two tables named here
    // are tracked.
    return new InvalidationTracker(this, _tablesMap, _viewTablesMap, "ingredient_table", "ingredient_type_table");
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomSchemaDelegate(this);
    return _openDelegate;
  }

  // The shared open delegate is not a subclass, so it starts invalidation tracking through this.
  public final void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final void clearAllTables() {
    // Deletes the rows of both tables in one call.
    performClear(false, "ingredient_table", "ingredient_type_table");
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap _versionsMap = new HashMap();
    // Neither DAO needs a type converter, hence the empty lists.
    _versionsMap.put(SharedHelper.class, Collections.EMPTY_LIST);
    _versionsMap.put(TaggedHolder.class, Collections.EMPTY_LIST);
    return _versionsMap;
  }

  @Override
  public final SharedHelper getIngredientDao() {
    if (_ingredientDao != null) {
      return _ingredientDao;
    } else {
      synchronized(this) {
        if(_ingredientDao == null) {
          final SharedHelper _dao = new SharedHelper();
          // Both references are set before the object is stored in the volatile field, so another
          // thread reading _ingredientDao never sees it half set up.
          _dao.primaryRef = this;
          _dao.secondaryRef = new UserEntityInserter(3);
          _ingredientDao = _dao;
        }
        return _ingredientDao;
      }
    }
  }

  @Override
  public final TaggedHolder getIngredientTypeDao() {
    if (_ingredientTypeDao != null) {
      return _ingredientTypeDao;
    } else {
      synchronized(this) {
        if(_ingredientTypeDao == null) {
          // Same double-checked pattern as getIngredientDao, guarded by the same lock on this
          // database.
          _ingredientTypeDao = new TaggedHolder(this);
        }
        return _ingredientTypeDao;
      }
    }
  }
}
