package recipes;

import com.pelrolor.ixdato.recipesdb.RecipeDatabase;

import androidx.room.RoomDatabase;

import app.db.schema.UserEntityInserter;

/**
 * Data access for recipe_table (saved recipes). The queries run through DBUtil.performBlocking on
 * database: DbCallback action 6 inserts a recipe with inserter, UserQuery type 2 deletes one by id.
 */
public final class RecipeDao {
    public final RoomDatabase database;
    public final UserEntityInserter inserter;

    public RecipeDao(RecipeDatabase database) {
        this.database = database;
        // Passing 2 selects the recipe_table query and the Recipe binding in UserEntityInserter.
        this.inserter = new UserEntityInserter(2);
    }
}
