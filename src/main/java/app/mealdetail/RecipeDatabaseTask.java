/*
 * Runs one write against the recipe database, chosen by mode, for a given recipe. Modes 0 and 2
 * build a UserQuery from the recipe's id; mode 1 and any other value pass the DAO and the whole
 * recipe to a DbCallback. Each call goes through Room's DBUtil.performBlocking as a writable
 * transaction.
 */
package app.mealdetail;

import androidx.room.util.DBUtil;

import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.recipesdb.RecipeDatabase;

import app.crash.DbCallback;
import recipes.RecipeDao;
import app.db.schema.UserQuery;

public final class RecipeDatabaseTask implements Runnable {
    public final int mode;
    public final RecipeDatabase database;
    public final Recipe recipe;

    public RecipeDatabaseTask(RecipeDatabase recipeDatabase, Recipe recipe, int i) {
        this.mode = i;
        this.database = recipeDatabase;
        this.recipe = recipe;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                RecipeDao recipeDao = this.database.getRecipeDao();
                int id = this.recipe.getId();
                // performBlocking holds the calling thread until the work ends, so this Runnable
                // should be posted to a background executor.
                DBUtil.performBlocking(recipeDao.database, false, true, new UserQuery(id, 2));
                return;
            case 1:
                RecipeDao recipeDao2 = this.database.getRecipeDao();
                DBUtil.performBlocking(recipeDao2.database, false, true, new DbCallback(6, recipeDao2, this.recipe));
                return;
            case 2:
                RecipeDao recipeDao3 = this.database.getRecipeDao();
                int id2 = this.recipe.getId();
                DBUtil.performBlocking(recipeDao3.database, false, true, new UserQuery(id2, 2));
                return;
            default:
                RecipeDao recipeDao4 = this.database.getRecipeDao();
                DBUtil.performBlocking(recipeDao4.database, false, true, new DbCallback(6, recipeDao4, this.recipe));
                return;
        }
    }
}
