/*
 * Builds the meal pager and its tabs and keeps the tab look in sync. setup creates a
 * MealPagerAdapter, links the tabs to the pager, opens the page of the first meal still to come
 * and attaches a MealPageChangeListener. updateTabs restyles and names every tab; the listener
 * calls it on each page selection and replaceMealAt calls it after a page is swapped.
 */
package app.meal;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.TYPES;
import com.a2t.a2tlib.tools.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;


public final class MealTabsController {
  public static MealTabsController instance;
  
  /**
   * Styles every tab: the selected one gets dark text and a visible accent, the rest grey text.
   * Tab i is named after the i-th meal with a description, the one its page shows.
   */
  public static void updateTabs(TabLayout tabLayout, int selectedTab, List mealsList) {
    // Only meals with a description have pages, so tab i must be named from this filtered list and
    // not from mealsList.
    List pagedMeals = new ArrayList();
    for (Object meal : mealsList) {
      if (StringUtils.isNotEmpty(((APIResponses.UserRecipeMeal) meal).meal_description)) {
        pagedMeals.add(meal);
      }
    }
    for (int i = 0; i < tabLayout.getTabCount(); ++i) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        // Give the tab its custom view the first time
        if (tab.getCustomView() == null) {
          LayoutInflater inflater = LayoutInflater.from(tab.view.getContext());
          tab.setCustomView(inflater.inflate(2131493014, tab.view, false));
        }
        
        TextView titleTextView = (TextView) tab.getCustomView().findViewById(2131296744);
        titleTextView.setText(TYPES.MEAL.getText(tabLayout.getContext(),
            ((APIResponses.UserRecipeMeal) pagedMeals.get(i)).meal_type));
        View accentView = tab.getCustomView().findViewById(2131296745);
        
        if (i == selectedTab) {
          titleTextView.setTextColor(Color.parseColor("#4a4a4a"));
          accentView.setVisibility(View.VISIBLE);
        } else {
          titleTextView.setTextColor(Color.parseColor("#979797"));
          accentView.setVisibility(View.INVISIBLE);
        }
      }
    }
  }
  
  public final void setup(ViewPager viewPager, TabLayout tabLayout, FragmentManager fragmentManager, Integer baseDietId, Integer weekNumber, List mealsList, boolean myDay) {
    // The fragment manager's pending transactions are run before the new adapter starts adding
    // pages to it.
    fragmentManager.executePendingTransactions();
    MealPagerAdapter adapter = new MealPagerAdapter(this, viewPager.getContext(), fragmentManager, baseDietId, weekNumber, tabLayout, mealsList, myDay);
    viewPager.setAdapter(adapter);
    // setupWithViewPager creates one tab per adapter page, which updateTabs then styles.
    tabLayout.setupWithViewPager(viewPager);
    int currentTab = 0;
    // Open the first upcoming meal, or the last one when all are past
    try {
      Date now = new Date();
      Iterator iterator = mealsList.iterator();
      boolean found = false;
      while (iterator.hasNext()) {
        APIResponses.UserRecipeMealBase mealBase = (APIResponses.UserRecipeMeal) iterator.next();
        Date time = mealBase.meal_time;
        // For meals at 8:00, 13:00 and 20:00 with now at 12:00, the 13:00 meal is picked; with all
        // three described it maps to page 1.
        if (time.after(now)) {
          currentTab = MealPagerAdapter.pageIndexOf(adapter, mealsList.indexOf(mealBase));
          found = true;
          break;
        }
      }
      if (!found) {
        // All meals are past, so the last page is opened.
        currentTab = adapter.getCount() - 1;
      }
    } catch (Exception ex) {
      // keep the first tab
    }
    // If the search threw, currentTab is still 0, since it is only set right before the break.
    viewPager.setCurrentItem(currentTab);
    updateTabs(tabLayout, currentTab, mealsList);
    // The listener is added after the initial selection, so the first styling comes from the
    // explicit updateTabs call.
    viewPager.addOnPageChangeListener(new MealPageChangeListener(this, tabLayout, mealsList));
  }
}
