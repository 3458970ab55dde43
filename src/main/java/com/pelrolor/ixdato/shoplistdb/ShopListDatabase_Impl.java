package com.pelrolor.ixdato.shoplistdb;

import app.db.schema.RoomSchemaDelegate;

import core.OpenDelegate;

import storage.ContinuationHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
      LinkedHashMap autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public final ContinuationHandler createOpenHelper() {
    final HashMap _tablesMap = new HashMap(0);
    final HashMap _viewTablesMap = new HashMap(0);
    // This table list must match clearAllTables; a new table has to be added in both places.
    return new ContinuationHandler(this, _tablesMap, _viewTablesMap, "ingredient_table", "ingredient_type_table");
  }

  @Override
  public final OpenDelegate createOpenDelegate() {
    final OpenDelegate _openDelegate = new RoomSchemaDelegate(this);
    return _openDelegate;
  }

  @Override
  public final void clearAllTables() {
    clearTables("ingredient_table", "ingredient_type_table");
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getDaoMapping() {
    final HashMap _versionsMap = new HashMap();
    // Both DAO types map to empty lists.
    _versionsMap.put(SharedHelper.class, Collections.EMPTY_LIST);
    _versionsMap.put(TaggedHolder.class, Collections.EMPTY_LIST);
    return _versionsMap;
  }

  // The DAO gets its database and inserter while held in a local, and only then is it written to
  // the volatile field, so a caller on the fast path never sees it half set up.
  @Override
  public final SharedHelper getIngredientDao() {
    if (_ingredientDao != null) {
      return _ingredientDao;
    } else {
      synchronized(this) {
        if(_ingredientDao == null) {
          final SharedHelper _dao = new SharedHelper();
          _dao.database = this;
          _dao.inserter = new UserEntityInserter(3);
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
          _ingredientTypeDao = new TaggedHolder(this);
        }
        return _ingredientTypeDao;
      }
    }
  }
}
