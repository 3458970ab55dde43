/*
 * Finishes a meal change request. On success it swaps the new meal into the pager's list, rebuilds
 * that page and reports the change. On success or failure it clears the pager's busy flag and
 * reloads the meal item, and clearing busy is what lets changeMeal start another change.
 */
package app.meal;

import android.widget.Toast;

import app.analytics.Analytics;
import app.logging.MealLogger;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.HashMap;

import timber.log.Timber;

public final class MealChangeCallback extends ArgumentCallback {
  public final MealPagerAdapter pager;
  public final APIResponses.UserRecipeMeal meal;
  public final int position;
  public final MealItemFragment item;
  
  public MealChangeCallback(MealPagerAdapter pager, APIResponses.UserRecipeMeal meal, int position, MealItemFragment item) {
    this.pager = pager;
    this.meal = meal;
    this.position = position;
    this.item = item;
  }
  
  @Override
  public final void done(Object result) {
    APIResponses.UserRecipeMeal newMeal = (APIResponses.UserRecipeMeal) result;
    // The replaced meal no longer counts as done
    if (meal.done != null && meal.done.equals(1)) {
      MealLogger.logMealStatus(meal.meal_type, meal.meal_time, pager.weekNumber, meal.recipe_id, meal.title, "not_done", null);
    }
    // The list entry must be set before replaceMealAt, which builds the fresh page from
    // meals.get(position).
    pager.meals.set(position, newMeal);
    pager.replaceMealAt(position);
    HashMap<String, Object> params = new HashMap<>();
    params.put("Meal Type", meal.meal_type);
    params.put("Personal Meal ID", meal.personalmeal_id);
    params.put("Old Meal ID", meal.id);
    params.put("New Meal ID", newMeal.id);
    params.put("Old Recipe ID", meal.recipe_id);
    params.put("New Recipe ID", newMeal.recipe_id);
    Analytics.trackEvent("Change Meal", params);
    pager.busy = false;
    item.reloadMeals();
  }
  
  @Override
  public final void error(String message, Throwable t) {
    super.error(message, t);
    Timber.e(t);
    Toast.makeText(pager.context, 2131886412, Toast.LENGTH_LONG).show();
    // Busy is cleared on failure too, otherwise every later change request would be ignored.
    pager.busy = false;
    item.reloadMeals();
  }
}
