/*
 * Handles taps on a meal item, with the action fixed at construction: action 0 opens the meal
 * detail screen, 1 and 2 set the item's enabled state, and any other value starts a meal change.
 * Opening builds an argument bundle from the meal and the pager (diet id, week, my-day flag) and
 * pushes a MealDetailFragment onto the current nested step fragment, with a separate promo
 * variant. A change goes straight to MealPagerAdapter.changeMeal when the meal has no user input,
 * otherwise it asks for confirmation first.
 */
package app.meal;

import app.base.NestedStepFragment;
import app.home2.FragmentNavigator;
import app.ixdato.ui.DialogButtonListener;
import app.mealdetail.MealDetailFragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

public final class MealItemClickListener implements View.OnClickListener {
    // 0: open the meal, 1: enable, 2: disable, anything else: change the meal
    public final int action;
    public final MealItemFragment item;

    public MealItemClickListener(MealItemFragment item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MealItemFragment item = this.item;
                MealHolder holder = item.holder;
                APIResponses.UserRecipeMeal meal = item.item;
                // The holder is expected to be a PagerMealHolder, which gives access to the
                // pager's diet id, week number and my-day flag.
                MealPagerAdapter pager = ((PagerMealHolder) holder).pager;
                // A missing recipe id is only reported to the log; the detail screen still opens,
                // just without a recipe_id argument.
                if (meal.recipe_id == null) {
                    Timber.d("Meal recipe_id was null on user %s", meal.user_id);
                    Timber.e(new RuntimeException("User con recipe_id null al clickar un meal " + meal.user_id));
                }
                boolean promo = meal.promo;
                FragmentNavigator navigator = FragmentNavigator.instance;
                // Promo meals open the detail with promo title, description, image and URL instead
                // of recipe data, under the recipepromodetail tag.
                if (promo) {
                    int baseDietId = pager.baseDietId;
                    int weekNumber = pager.weekNumber;
                    int id = meal.id;
                    Integer mealType = meal.meal_type;
                    Integer personalMealId = meal.personalmeal_id;
                    String promoTitle = meal.promo_title;
                    String promoDescription = meal.promo_description;
                    String promoImage = meal.promo_image;
                    String promoUrl = meal.promo_url;
                    NestedStepFragment stepFragment = navigator.fragment;
                    // With no current step fragment there is nowhere to push the screen, so the
                    // tap does nothing.
                    if (stepFragment != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("promo", true);
                        // Nullable Integer values are added only when present, since putInt needs
                        // a primitive and unboxing null would throw.
                        if (personalMealId != null) {
                            bundle.putInt("personal_meal_id", personalMealId);
                        }
                        bundle.putInt("base_diet_id", baseDietId);
                        bundle.putInt("week_number", weekNumber);
                        bundle.putInt("meal_id", id);
                        if (mealType != null) {
                            bundle.putInt("meal_type", mealType);
                        }
                        bundle.putString("promo_title", promoTitle);
                        bundle.putString("promo_description", promoDescription);
                        bundle.putString("promo_image", promoImage);
                        bundle.putString("promo_url", promoUrl);
                        MealDetailFragment detail = new MealDetailFragment();
                        detail.setArguments(bundle);
                        stepFragment.pushFragment(detail, "recipepromodetail");
                    }
                } else {
                    int baseDietId = pager.baseDietId;
                    int weekNumber = pager.weekNumber;
                    Integer recipeId = meal.recipe_id;
                    int id = meal.id;
                    Integer mealType = meal.meal_type;
                    Integer personalMealId = meal.personalmeal_id;
                    Date mealTime = meal.meal_time;
                    String subtitle = meal.subtitle;
                    boolean myDay = pager.myDay;
                    NestedStepFragment stepFragment = navigator.fragment;
                    if (stepFragment != null) {
                        Bundle bundle = new Bundle();
                        if (recipeId != null) {
                            bundle.putInt("recipe_id", recipeId);
                        }
                        if (personalMealId != null) {
                            bundle.putInt("personal_meal_id", personalMealId);
                        }
                        bundle.putInt("meal_id", id);
                        if (mealType != null) {
                            bundle.putInt("meal_type", mealType);
                        }
                        bundle.putInt("base_diet_id", baseDietId);
                        bundle.putInt("week_number", weekNumber);
                        if (subtitle != null) {
                            bundle.putString("subtitle", subtitle);
                        }
                        bundle.putBoolean("my_day", myDay);
                        // The meal time is passed as epoch milliseconds because Bundle has no Date
                        // type.
                        if (mealTime != null) {
                            bundle.putLong("meal_time", mealTime.getTime());
                        }
                        MealDetailFragment detail = new MealDetailFragment();
                        detail.setArguments(bundle);
                        stepFragment.pushFragment(detail, "recipedetail");
                    }
                }
                return;
            }
            case 1:
                this.item.setEnabledState(true);
                return;
            case 2:
                this.item.setEnabledState(false);
                return;
            default: {
                MealItemFragment item = this.item;
                MealHolder holder = item.holder;
                // Without a holder there is no pager to change the meal in, so the tap is ignored.
                if (holder != null) {
                    APIResponses.UserRecipeMeal meal = item.item;
                    PagerMealHolder pagerHolder = (PagerMealHolder) holder;
                    MealPagerAdapter pager = pagerHolder.pager;
                    // A meal without any user input is changed right away
                    if (meal.done == null && !StringUtils.isNotEmpty(meal.comment)) {
                        List<String> pictureUrls = meal.picture_urls;
                        // For example, a meal with done null, no comment, an empty picture list
                        // and rating 0 is changed at once; a rating of 3 or a single picture leads
                        // to the confirmation dialog instead.
                        if (pictureUrls == null || pictureUrls.size() <= 0) {
                            Integer rating = meal.rating;
                            if (rating == null || rating.intValue() <= 0) {
                                MealPagerAdapter.changeMeal(pager, meal);
                                return;
                            }
                        }
                    }
                    // Otherwise the user is asked first, and the positive button runs the change
                    // through MealConfirmClickListener.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(pager.context);
                    dialog.setTitle(2131886160);
                    dialog.setMessage(2131886162);
                    dialog.setPositiveButton(2131886161, new MealConfirmClickListener(pagerHolder, meal));
                    dialog.setNegativeButton(android.R.string.cancel, new DialogButtonListener(2));
                    dialog.show();
                }
                return;
            }
        }
    }
}
