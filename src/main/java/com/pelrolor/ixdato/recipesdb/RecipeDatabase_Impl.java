/*
 * Supplies the concrete database behind RecipeDatabase. It makes recipe_table the only table
 * watched for changes and the one cleared by clearAllTables. Schema opening goes to
 * RoomSchemaDelegate, and it reports no auto-migrations and no type converters for RecipeDao. The
 * DAO is created on first use and then reused for this database instance.
 */
package com.pelrolor.ixdato.recipesdb;

import app.db.schema.RoomSchemaDelegate;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import recipes.RecipeDao;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecipeDatabase_Impl extends RecipeDatabase {
  public static final int defaultValue = 0;
  public volatile RecipeDao _recipeDao;

  @Override
  public final List getAutoMigrations(
      Map autoMigrationSpecs) {
    // No auto-migrations are declared, so a version change with no fitting migration falls to the
    // destructive fallback set in RecipeDatabase.
    return new ArrayList();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _tablesMap = new HashMap(0);
    final HashMap _viewTablesMap = new HashMap(0);
    // Both maps are empty: no table is shadowed and no view depends on recipe_table.
    return new InvalidationTracker(this, _tablesMap, _viewTablesMap, "recipe_table");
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
    performClear(false, "recipe_table");
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap _versionsMap = new HashMap();
    // RecipeDao is mapped to an empty list because it needs no type converters.
    _versionsMap.put(RecipeDao.class, Collections.EMPTY_LIST);
    return _versionsMap;
  }

  @Override
  public final RecipeDao getRecipeDao() {
    if (_recipeDao != null) {
      return _recipeDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check still share
        // one RecipeDao.
        if(_recipeDao == null) {
          _recipeDao = new RecipeDao(this);
        }
        return _recipeDao;
      }
    }
  }
}
