/*
 * Handles the result of swapping the meal shown in the meal detail fragment for another recipe
 * meal. On success it first passes the new meal, wrapped in a MealHolder, to each non-null
 * callback that DietManager's cache lists under the fragment's personal meal id. It then clears
 * the fragment's done state, picture, rating and comment and resets the four rating icons. Only if
 * the fragment can still apply changes does it send the change event, take the new meal id, reload
 * and rebind the recipe, and set reload_diet. On error it shows a toast and rebinds the existing
 * recipe.
 */
package app.mealdetail;

import android.widget.Toast;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;
import app.base.DietManager;
import app.base.MealHolder;
import app.logging.MealLogger;
import app.prefs.AppPreferences;

public final class ChangeMealCallback extends ArgumentCallback {

  /**
   * The fragment whose meal fields both done and error read and write directly.
   */
  public final MealDetailFragment fragment;

  public ChangeMealCallback(MealDetailFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public void done(Object arg) {
    // The cast is unchecked, so an argument that is not a UserRecipeMeal throws ClassCastException
    // before any state changes.
    APIResponses.UserRecipeMeal recipeMeal = (APIResponses.UserRecipeMeal) arg;
    DietManager manager = DietManager.instance;
    Integer personalMealId = fragment.personalMealId;
    HashMap cache = manager.cache;

    if (cache.containsKey(personalMealId)) {
      MealHolder holder = new MealHolder();

      holder.meal = recipeMeal;
      // The listeners are first copied into a snapshot list. If the cached list changes during the
      // copy, the ConcurrentModificationException is printed and only the listeners gathered so
      // far are called.
      List<ArgumentCallback> callbacks = new ArrayList<>();

      try {
        for (ArgumentCallback callback : ((List<ArgumentCallback>) cache.get(personalMealId))) {
          if (callback != null) {
            callbacks.add(callback);
          }
        }
      } catch (ConcurrentModificationException exception) {
        exception.printStackTrace();
      }
      for (ArgumentCallback callback : callbacks) {
        callback.done(holder);
      }
    }
    // A mealState of 1 is the done state, so a not_done entry is logged for the old recipe before
    // recipeId is overwritten.
    if (fragment.mealState != null && fragment.mealState == 1) {
      MealLogger.logMealDone(fragment.mealType, fragment.mealDate, fragment.weekNumber, fragment.recipeId,
              fragment.pictureUrl, "not_done", null);
    }
    fragment.mealState = null;
    // The old recipe id is kept for the Old Recipe ID analytics property below.
    int oldRecipeId = fragment.recipeId;
    fragment.recipeId = recipeMeal.recipe_id;

    fragment.picture = null;
    fragment.rating = -1;
    fragment.comment = null;

    fragment.ratingIconOne.setImageResource(R.drawable.filledstarfive);
    fragment.ratingIconTwo.setImageResource(R.drawable.filledstarffour);
    fragment.ratingIconThree.setImageResource(R.drawable.filledstarfthree);
    fragment.ratingIconFour.setImageResource(R.drawable.filledstarftwo);

    if (fragment.canApplyChanges()) {
      String name = "Meal Type";
      Map<String, Object> properties = new HashMap<>();

      properties.put(name, fragment.mealType);
      name = "Personal Meal ID";
      properties.put(name, fragment.personalMealId);
      name = "Old Meal ID";
      properties.put(name, fragment.mealId);
      name = "New Meal ID";
      properties.put(name, recipeMeal.id);
      name = "Old Recipe ID";
      properties.put(name, oldRecipeId);
      name = "New Recipe ID";
      properties.put(name, recipeMeal.recipe_id);
      name = "Change Meal";
      Analytics.track(name, properties);

      // mealId is updated only after the event is tracked, so Old Meal ID still carries the
      // previous value.
      fragment.mealId = recipeMeal.id;

      fragment.loadRecipeDetails();
      fragment.bindRecipeUi();

      AppPreferences.setBoolean("reload_diet", true);
    }
  }

  @Override
  public void error(String message, Throwable exception) {
    super.error(message, exception);

    // Nothing is reset on this path, so the rebind shows the old meal's fields again.
    if (fragment.canApplyChanges()) {
      Toast toast = Toast.makeText(fragment.getActivity(), R.string.transition_recipe_load_error,
              Toast.LENGTH_LONG);
      toast.show();

      fragment.bindRecipeUi();
    }
  }
}
