package app.meal;

import app.base.RecipeRotationCallback;
import app.base.DietManager;

import android.content.Context;
import android.os.Parcelable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One MealItemFragment per meal that has a description; changeMeal and replaceMealAt map a meal
 * position to its page position.
 */
public final class MealPagerAdapter extends FragmentStatePagerAdapter {
  public final MealTabsController controller;
  public final Context context;
  public final FragmentManager fragmentManager;
  public final ArrayList<Fragment> fragments = new ArrayList<>();
  public final List<APIResponses.UserRecipeMeal> meals;
  public final int baseDietId;
  public final int weekNumber;
  public final TabLayout tabLayout;
  // Set once a page was replaced, so the pager drops its old pages.
  public boolean changed = false;
  // True while a meal change request is running.
  public boolean busy = false;
  public final boolean myDay;
  
  public final PagerMealHolder holder = new PagerMealHolder(this);
  
  // Item position: POSITION_NONE after a replacement, POSITION_UNCHANGED otherwise.
  @Override
  public final int getItemPosition(Object object) {
    // Nothing here clears changed, so once set, every later refresh rebuilds all pages.
    return changed ? -2 : -1;
  }
  
  // Page for the given position.
  @Override
  public final Fragment getItem(int i) {
    return fragments.get(i);
  }
  
  // Page count.
  @Override
  public final int getCount() {
    return fragments.size();
  }
  
  // Page title: none, the tabs are drawn by MealTabsController.
  @Override
  public final CharSequence getPageTitle(int position) {
    return null;
  }
  
  // Saved state: nothing is kept.
  @Override
  public final Parcelable saveState() {
    return null;
  }
  
  public MealPagerAdapter(MealTabsController controller, Context context, FragmentManager fragmentManager, Integer baseDietId, Integer weekNumber, TabLayout tabLayout, List<APIResponses.UserRecipeMeal> meals, boolean myDay) {
    super(fragmentManager);
    this.controller = controller;
    this.context = context;
    this.fragmentManager = fragmentManager;
    this.tabLayout = tabLayout;
    this.meals = meals;
    this.baseDietId = baseDietId;
    this.weekNumber = weekNumber;
    this.myDay = myDay;
    // Meals with an empty or missing description get no page.
    for (APIResponses.UserRecipeMeal meal : meals) {
      if (StringUtils.isNotEmpty(meal.meal_description)) {
        MealItemFragment item = new MealItemFragment();
        item.item = meal;
        item.holder = this.holder;
        item.weekNumber = this.weekNumber;
        fragments.add(item);
      }
    }
  }
  
  /**
   * Starts replacing selectedMeal with another recipe. busy lets only one request run at a time; a
   * tap while busy is dropped.
   */
  public static void changeMeal(MealPagerAdapter mealPagerAdapter, APIResponses.UserRecipeMeal selectedMeal) {
    ArrayList<Fragment> fragments = mealPagerAdapter.fragments;
    if (!mealPagerAdapter.busy) {
      mealPagerAdapter.busy = true;
      // indexOf matches by equals; an unknown meal gives -1 and falls through to clear busy.
      int position = mealPagerAdapter.meals.indexOf(selectedMeal);
      int page = position >= 0 ? pageIndexOf(mealPagerAdapter, position) : -1;
      if (page >= 0 && page < fragments.size()) {
        MealItemFragment item = (MealItemFragment) fragments.get(page);
        // Spin the change icon and fade the card while the replacement loads.
        Animation rotation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // Pivot is the centre of the icon; one full turn every 600 ms, repeated with a linear
        // interpolator so the speed stays even until the page is replaced.
        rotation.setDuration(600L);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        item.changeIcon.startAnimation(rotation);
        item.changeIcon.setImageResource(2131165503);
        Animation fadeOut = new AlphaAnimation(1.0F, 0.2F);
        fadeOut.setDuration(300L);
        fadeOut.setStartOffset(0L);
        // fillAfter keeps the card at 20% and 80% opacity after the 300 ms fade instead of
        // snapping back.
        fadeOut.setFillAfter(true);
        Animation dim = new AlphaAnimation(1.0F, 0.8F);
        dim.setDuration(300L);
        dim.setStartOffset(0L);
        dim.setFillAfter(true);
        item.fadedView.startAnimation(fadeOut);
        item.dimmedView.startAnimation(dim);
        DietManager dietManager = DietManager.instance;
        Integer baseDietId = mealPagerAdapter.baseDietId;
        Integer weekNumber = mealPagerAdapter.weekNumber;
        Integer personalMealId = selectedMeal.personalmeal_id;
        Integer mealType = selectedMeal.meal_type;
        Date mealTime = selectedMeal.meal_time;
        Integer recipeId = selectedMeal.recipe_id;
        String subtitle = selectedMeal.subtitle;
        MealChangeCallback callback = new MealChangeCallback(mealPagerAdapter, selectedMeal, position, item);
        // A missing personal meal id goes through the error path, which clears busy and shows the
        // error toast.
        if (personalMealId == null) {
          callback.error("null personal meal", new Exception("null personal meal"));
          return;
        }
        // busy stays set until the callback passed through RecipeRotationCallback fires.
        APIHelper.getInstance()
            .getMeals(baseDietId, weekNumber, mealType,
            new RecipeRotationCallback(dietManager, mealType, recipeId, personalMealId, subtitle, mealTime, callback));
        return;
      }
      // Position outside the pages: nothing started, so release the guard at once.
      mealPagerAdapter.busy = false;
    }
  }
  
  /**
   * Swaps the page of the meal at position for a fresh fragment built from meals.get(position), so the list
   * entry must be updated first.
   */
  public final void replaceMealAt(int position) {
    int page = position >= 0 && position < meals.size() ? pageIndexOf(this, position) : -1;
    if (page >= 0 && page < fragments.size()) {
      // Set before the refresh so getItemPosition reports POSITION_NONE and the pager drops its cached pages.
      changed = true;
      this.fragmentManager.beginTransaction().remove(this.fragments.get(page)).commitNowAllowingStateLoss();
      MealItemFragment item = new MealItemFragment();
      APIResponses.UserRecipeMeal meal = meals.get(position);
      item.item = meal;
      item.holder = this.holder;
      item.weekNumber = this.weekNumber;
      fragments.set(page, item);
      this.notifyDataSetChanged();
      // Marks the replaced meal's tab as the selected one.
      MealTabsController.updateTabs(tabLayout, page, meals);
    }
  }
  
  // Page position of the meal at mealPosition: meals without a description before it have no page.
  static int pageIndexOf(MealPagerAdapter adapter, int mealPosition) {
    int page = 0;
    for (int i = 0; i < mealPosition; i++) {
      if (StringUtils.isNotEmpty(adapter.meals.get(i).meal_description)) {
        page++;
      }
    }
    return page;
  }
}
