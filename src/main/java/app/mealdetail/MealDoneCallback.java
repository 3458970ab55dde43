/*
 * Runs after the meal detail fragment saves a meal's done state, and reports that state. Mode 0
 * records the meal as not done and any other mode as done. When done is true, MealLogger gets a
 * not_done or done entry. In either case the same five values go to the app's Analytics tracker as
 * Meal Done and to Firebase Analytics as meal_done in a Bundle, and then the recipe UI is rebound.
 * MealDoneClickListener sets done to whether the state actually changed, so repeated taps log to
 * MealLogger only once while the analytics fire every time.
 */
package app.mealdetail;

import android.os.Bundle;

import com.a2t.a2tlib.tools.DoneCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.analytics.Analytics;
import app.logging.MealLogger;

public final class MealDoneCallback implements DoneCallback {

  /**
   * The recipe whose title goes to MealLogger, while the analytics read fragment.recipe.
   */
  public final Recipe recipe;
  public final boolean done;

  /**
   * 0 selects the not-done branch, and any other value the done branch.
   */
  public final int mode;
  public final MealDetailFragment fragment;

  public MealDoneCallback(MealDetailFragment fragment, boolean done, Recipe recipe, int mode) {
    this.mode = mode;

    this.fragment = fragment;
    this.done = done;
    this.recipe = recipe;
  }

  @Override
  public void done() {

    switch (mode) {
      case 0:
        if (done) {
          MealLogger.logMealDone(fragment.mealType, fragment.mealDate, fragment.weekNumber,
                  fragment.recipeId, recipe.getTitle(), "not_done", null);
        }
        Map<String, Object> params = new HashMap<>();
        Bundle bundle = new Bundle();
        String name = "Done";
        // The same values go into both params and bundle, with title-case keys for the app tracker
        // and snake_case keys for Firebase.
        params.put(name, false);
        name = "Meal ID";
        params.put(name, fragment.mealId);
        name = "Recipe Title";
        params.put(name, fragment.recipe.getTitle());
        name = "Recipe ID";
        params.put(name, fragment.recipeId);
        name = "Meal Type";
        params.put(name, fragment.mealType);
        bundle.putBoolean("done", false);
        bundle.putInt("meal_id", fragment.mealId);
        bundle.putString("recipe_title", fragment.recipe.getTitle());
        bundle.putInt("recipe_id", fragment.recipeId);
        bundle.putInt("meal_type", fragment.mealType);
        name = "Meal Done";
        Analytics.track(name, params);
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("meal_done", bundle);

        // Rebinding last redraws the screen from the fragment's updated fields.
        fragment.bindRecipeUi();
        break;
      default:
        if (done) {
          MealLogger.logMealDone(fragment.mealType, fragment.mealDate, fragment.weekNumber,
                  fragment.recipeId, recipe.getTitle(), "done", null);
        }
        params = new HashMap<>();
        bundle = new Bundle();
        name = "Done";
        params.put(name, true);
        name = "Meal ID";
        params.put(name, fragment.mealId);
        name = "Recipe Title";
        params.put(name, fragment.recipe.getTitle());
        name = "Recipe ID";
        params.put(name, fragment.recipeId);
        name = "Meal Type";
        params.put(name, fragment.mealType);
        bundle.putBoolean("done", true);
        bundle.putInt("meal_id", fragment.mealId);
        bundle.putString("recipe_title", fragment.recipe.getTitle());
        bundle.putInt("recipe_id", fragment.recipeId);
        bundle.putInt("meal_type", fragment.mealType);
        name = "Meal Done";
        Analytics.track(name, params);
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("meal_done", bundle);

        fragment.bindRecipeUi();
    }
  }
}
