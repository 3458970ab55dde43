/*
 * Keeps the tab styling in step with the pager: each page selection restyles all tabs with the
 * selected page highlighted. Scroll events are ignored.
 */
package app.meal;

import androidx.viewpager.widget.ViewPager;

import com.pelrolor.ixdato.api.APIResponses;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class MealPageChangeListener implements ViewPager.OnPageChangeListener {
  
  public final MealTabsController controller;
  public final TabLayout tabLayout;
  public final List<APIResponses.UserRecipeMeal> meals;
  
  public MealPageChangeListener(MealTabsController controller, TabLayout tabLayout, List<APIResponses.UserRecipeMeal> meals) {
    this.controller = controller;
    this.tabLayout = tabLayout;
    this.meals = meals;
  }
  
  // Page selected: highlight the matching tab.
  @Override
  public final void onPageSelected(int position) {
    // Page position equals tab index, and updateTabs names tab i after the i-th described meal,
    // which is the meal that page shows.
    MealTabsController.updateTabs(tabLayout, position, meals);
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
