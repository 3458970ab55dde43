/*
 * Chooses a replacement recipe for one meal from the candidate list returned by the API and
 * delivers it through the delegate. A promo candidate is handed over at once as a locally built
 * UserRecipeMeal. Any other candidate is first applied on the server with changeMeal, after which
 * RecipeMealCallback delivers the same meal or the error. When the scan finds nothing usable, the
 * delegate gets an error; request failures are forwarded as they are.
 */
package app.base;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Picks a replacement recipe by rotating through the candidate list. The next index to try for
 * each dietKey lives in the manager's cachedValues, so repeated swaps keep advancing instead of
 * restarting.
 */
public final class RecipeRotationCallback extends ArgumentCallback
{
    /**
     * Manager whose cachedValues map is read and updated here, so its state carries from one swap
     * to the next for the same dietKey.
     */
    public final DietManager owner;
    public final Integer dietKey;
    public final Integer recipeId;
    public final Integer personalMealId;
    public final String subtitle;
    public final Date mealTime;
    public final ArgumentCallback delegate;

    public RecipeRotationCallback(DietManager manager, Integer dietKey, Integer recipeId, Integer personalMealId, String subtitle, Date mealTime, ArgumentCallback argumentCallback)
    {
        this.owner = manager;
        this.dietKey = dietKey;
        this.recipeId = recipeId;
        this.personalMealId = personalMealId;
        this.subtitle = subtitle;
        this.mealTime = mealTime;
        this.delegate = argumentCallback;
    }

    @Override
    public final void done(Object obj)
    {
        List<APIResponses.UserRecipeMealBase> list = (List) obj;
        ArgumentCallback argumentCallback = this.delegate;
        DietManager manager = this.owner;
        try {
            // An empty list returns without calling the delegate at all.
            if (list.size() > 0) {
                HashMap hashMap = manager.cachedValues;
                if (!hashMap.containsKey(dietKey)) {
                    // Start right after the recipe being replaced, or at the beginning if it is not listed
                    int start = 0;
                    // For example, candidate ids 10, 11, 12 with recipeId 11 store 2, so the first
                    // candidate tried is 12. If 11 is not listed, 0 is stored.
                    for (int i = 0; i < list.size(); i++) {
                        APIResponses.UserRecipeMealBase userRecipeMealBase = list.get(i);
                        if (userRecipeMealBase.recipe_id != null && userRecipeMealBase.recipe_id.equals(recipeId)) {
                            start = i + 1;
                            break;
                        }
                    }
                    hashMap.put(dietKey, Integer.valueOf(start));
                }

                // Rotate through the list, skipping the recipe being replaced, for a limited number of attempts
                int attempts = 20;
                // recipeIndex is -1 only on the first pass, so that pass fetches a candidate
                // without checking anything.
                APIResponses.UserRecipeMealBase recipe = null;
                int recipeIndex = -1;
                // Each pass checks the candidate fetched by the previous pass, then fetches the
                // next one. Starting from 20 attempts, at most 20 candidates are checked before
                // the loop breaks. A one-item list holding only recipeId revisits index 0 twenty
                // times and ends in the error below.
                do {
                    if (recipeIndex != -1) {
                        Integer candidateId = recipe.recipe_id;
                        if (candidateId != null && !candidateId.equals(recipeId)) {
                            // The new meal copies the candidate's fields but takes
                            // personalmeal_id, subtitle and meal_time from this swap. done is
                            // cleared and picture_urls starts as an empty list.
                            APIResponses.UserRecipeMeal meal = new APIResponses.UserRecipeMeal();
                            meal.done = null;
                            meal.personalmeal_id = personalMealId;
                            meal.rating = recipe.rating;
                            meal.id = recipe.id;
                            meal.meal_type = recipe.meal_type;
                            meal.picture = recipe.picture;
                            meal.promo = recipe.promo;
                            meal.subtitle = subtitle;
                            meal.title = recipe.title;
                            meal.recipe_id = recipe.recipe_id;
                            meal.comment = recipe.comment;
                            meal.meal_description = recipe.meal_description;
                            meal.meal_time = mealTime;
                            meal.personaldietday_id = recipe.personaldietday_id;
                            meal.user_id = recipe.user_id;
                            meal.conflicting_recipe = recipe.conflicting_recipe;
                            meal.picture_urls = new ArrayList<>();
                            meal.promo_title = recipe.promo_title;
                            meal.promo_title_card = recipe.promo_title_card;
                            meal.promo_description = recipe.promo_description;
                            meal.promo_image = recipe.promo_image;
                            meal.promo_url = recipe.promo_url;
                            // Promo candidates skip the server call and go straight to the
                            // delegate.
                            if (recipe.promo) {
                                argumentCallback.done(meal);
                                return;
                            }
                            // RecipeMealCallback delivers this same meal once the server accepts
                            // the change.
                            APIHelper.getInstance().changeMeal(this.personalMealId, recipe.id, new RecipeMealCallback(this, meal));
                            return;
                        }
                    }
                    if (attempts == 0) {
                        break;
                    }
                    // The modulo keeps the index in range even when the stored value equals the
                    // list size or the list has shrunk since it was stored; for example, a stored
                    // 3 with 3 items picks index 0.
                    recipeIndex = ((Integer) hashMap.get(dietKey)).intValue() % list.size();
                    recipe = list.get(recipeIndex);
                    attempts--;
                    // The following index is saved before the candidate is checked, so the next
                    // swap for this dietKey starts after it even if this candidate is the one
                    // used.
                    hashMap.put(dietKey, Integer.valueOf(recipeIndex + 1));
                } while (attempts >= 0);
                String message = "No replacement recipe found";
                argumentCallback.error(message, new Exception(message));
            }
        } catch (Exception exception) {
            // Any exception during the scan, such as a failed cast of the list or of the cached
            // index, is reported through the delegate's error.
            argumentCallback.error(exception.getMessage(), exception);
        }
    }

    @Override
    public final void error(String message, Throwable throwable) {
        // Request failures are logged by super.error and then forwarded when a delegate is
        // present.
        super.error(message, throwable);
        ArgumentCallback argumentCallback = this.delegate;
        if (argumentCallback != null) {
            argumentCallback.error(message, throwable);
        }

    }
}
