/*
 * Routes navigation to the single NestedStepFragment held by the shared instance: it pushes meal
 * plan and recipe detail screens, resets or refreshes that fragment's stack and sets its title.
 * Each method returns without effect while no fragment is held. requestReload raises flags that
 * refreshFragment reads to choose between a reset and a plain refresh.
 */
package app.home2;

import app.ixdato.ui.ToolbarActivity;

import app.base.NestedStepFragment;

import android.os.Bundle;

import app.diet.ui.FragmentHolder;

import com.pelrolor.ixdato.home.HomeActivity;

import dashboard.HomeFragment;

import app.mealdetail.MealDetailFragment;
import app.mealdetail.SearchRecipesFragment;

import app.prefs.AppPreferences;

public final class FragmentNavigator {
  public NestedStepFragment fragment;
  public static final FragmentNavigator instance = new FragmentNavigator();

  /**
   * Both flags are set together, and each only takes effect when the held fragment is of the
   * matching type.
   */
  public static void requestReload() {
    AppPreferences.setBoolean("reload_home", true);
    AppPreferences.setBoolean("reload_recipe", true);
  }

  public final void openMealPlan(boolean nextWeek) {
    NestedStepFragment fragment = this.fragment;
    if (fragment == null) return;

    FragmentHolder fragmentHolder = new FragmentHolder();
    Bundle bundle = new Bundle();
    // The flag travels to the pushed fragment in its arguments under next_week.
    bundle.putBoolean("next_week", nextWeek);
    fragmentHolder.setArguments(bundle);

    fragment.pushFragment(fragmentHolder, "mealplan");
  }

  public final void openRecipeDetail(int recipeId) {
    NestedStepFragment fragment = this.fragment;
    if (fragment == null) return;

    fragment.getClass();
    Bundle bundle = new Bundle();
    bundle.putInt("recipe_id", recipeId);

    MealDetailFragment df = new MealDetailFragment();
    df.setArguments(bundle);
    fragment.pushFragment(df, "recipedetail");
  }

  public final void refreshFragment() {
    NestedStepFragment base = this.fragment;
    if (base == null) return;

    // A HomeFragment with reload_home set, or a SearchRecipesFragment with reload_recipe set, gets
    // its stack reset; every other case ends in onStackChanged.
    if (base instanceof HomeFragment) {
      boolean reload = AppPreferences.getBoolean("reload_home", false);
      if (reload) {
        this.fragment.resetStack();
        return;
      }
    }

    if (base instanceof SearchRecipesFragment) {
      boolean reload = AppPreferences.getBoolean("reload_recipe", false);
      if (reload) {
        this.fragment.resetStack();
        return;
      }
    }

    NestedStepFragment fragment = this.fragment;
    fragment.onStackChanged();
  }

  public final void reloadFragment() {
    NestedStepFragment fragment = this.fragment;
    if (fragment != null) {
      fragment.resetStack();
    }
  }

  public final void updateTitle(String title) {
    NestedStepFragment fragment = this.fragment;
    if (fragment == null) return;

    fragment.title = title;
    // getActivity returns null when the fragment is detached, and then only the stored title
    // changes.
    ToolbarActivity activity = (HomeActivity) fragment.getActivity();
    if (activity != null) {
      activity.setTitle(title);
    }
  }
}
