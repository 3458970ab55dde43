/*
 * Keeps the shared state of the home screen's tab bar and redraws each tab's custom view: icon,
 * title, badge, enabled state and tint. setupTabs walks the pager adapter's pages and calls
 * updateTabView for each tab, taking badge counts from preferences (unread_chat_msg for tab 3,
 * show_recipe_badge for tab 1). reloadTabs and BadgeRefreshTask call back into setupTabs with the
 * current tab. Most methods do nothing until homeActivity and pager are set. It also starts the
 * Stripe checkout flow, logging analytics events and opening a web URL.
 */
package app.home2;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.config.EnvironmentConfig;

import app.premium.PremiumManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.ui.points.ConsumingTouchListener;
import app.ui.points.ProgressListener;

import com.pelrolor.ixdato.FragmentContainerActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;


import timber.log.Timber;

import app.prefs.AppPreferences;

import app.analytics.Analytics;

public final class HomeTabController {
  /**
   * Building the instance registers it with PremiumManager through the constructor.
   */
  public static final HomeTabController instance = new HomeTabController();
  /**
   * All three arrays are indexed by tab position and hold five entries, so an index above 4
   * throws. updateTabView draws this array's icon when a tab is not selected.
   */
  public final int[] selectedIconIds = {
    2131165617, 2131165755, 2131165422, 2131165653, 2131165639
  };
  public final int[] unselectedIconIds = {
    2131165618, 2131165756, 2131165423, 2131165654, 2131165640
  };
  public final int[] titleIds = {
    2131886415, 2131886747, 2131886416, 2131886417, 2131886424
  };
  public static final int recipeTab = 1;
  public static final int plannerTab = 2;
  public static final int chatTab = 3;
  public static final int profileTab = 4;

  public ViewPager pager;
  public HomeActivity homeActivity;
  public FragmentContainerActivity containerActivity;
  public TabLayout tabLayout;
  public Context context;
  public boolean chatBadgeShown = false;
  /**
   * Holds ProgressListener objects; the cast in notifyTabChanged sits outside its try block, so
   * any other element type throws ClassCastException there.
   */
  public final ArrayList listeners = new ArrayList();

  /**
   * Adds a TabControllerHolder wrapping this controller to PremiumManager's listeners.
   * TabControllerHolder does not override equals, so contains compares identity and the freshly
   * built holder is always added.
   */
  public HomeTabController() {
    TabControllerHolder holder = new TabControllerHolder(this);
    ArrayList listeners = PremiumManager.getInstance().listeners;
    if (!listeners.contains(holder)) {
      listeners.add(holder);
    }
  }

  /**
   * Logs begin_checkout to Firebase and Begin Checkout to Analytics with the same five values,
   * then opens base URL +
   * /webview/plans/payment_stripe_interval/{programId}/{planCode}/{dietPlanId}; for example
   * programId 7, planCode m and dietPlanId 3 end in .../payment_stripe_interval/7/m/3. A null
   * programId or dietPlanId throws NullPointerException on unboxing, before anything is logged.
   */
  public static void startStripeCheckout(
      FragmentActivity fragment,
      String planCode,
      Integer programId,
      Integer dietPlanId,
      String programName,
      String planName) {
    Bundle bundle = new Bundle();
    bundle.putInt("program_id", programId.intValue());
    bundle.putString("plan_code", planCode);
    bundle.putString("program_name", programName);
    bundle.putString("plan_name", planName);
    bundle.putInt("diet_plan_id", dietPlanId.intValue());
    FirebaseAnalytics.getInstance(IxdatoApplication.instance)
        .logEvent("begin_checkout", bundle);

    HashMap map = new HashMap();
    map.put("Program ID", programId);
    map.put("Plan Code", planCode);
    map.put("Program Name", programName);
    map.put("Plan Name", planName);
    map.put("Diet Plan ID", dietPlanId);
    Analytics.track("Begin Checkout", map);

    StringBuilder sb = new StringBuilder();
    sb.append(EnvironmentConfig.getInstance().getBaseUrl());
    sb.append("/webview/plans/payment_stripe_interval/");
    sb.append(programId);
    sb.append("/");
    sb.append(planCode);
    String url = sb.append("/").append(dietPlanId.toString()).toString();
    IxdatoApplication.openUrl(fragment, url);
  }

  /**
   * Does nothing until both the activity and the pager are attached. The offline view is VISIBLE (0)
   * without a network connection and GONE (8) with one.
   */
  public final void updateOverlay() {
    if (this.homeActivity == null || this.pager == null) return;

    PremiumManager premiumManager = PremiumManager.getInstance();
    HomeActivity homeActivity = this.homeActivity;
    premiumManager.getClass();
    boolean isPremium = PremiumManager.isOnline(homeActivity);

    View v = this.homeActivity.findViewById(2131296670);
    v.setVisibility(!isPremium ? 0 : 8);
  }

  public final int getCurrentTab() {
    // A result of -1 means the bar is not attached; passed on to setupTabs, it matches no tab, so
    // none is drawn as selected.
    return (this.homeActivity == null || this.pager == null) ? -1 : this.pager.getCurrentItem();
  }

  /**
   * After callers set the reload flags: the home or recipe stack on screen is reset
   * (FragmentNavigator.refreshFragment) and the tabs are drawn again.
   */
  public final void reloadTabs() {
    FragmentNavigator.instance.refreshFragment();
    if (this.homeActivity != null) {
      setupTabs(getCurrentTab(), this.homeActivity, this.pager, this.tabLayout);
    }
  }

  public final void scrollToFirstTab() {
    if (this.pager != null) {
      this.pager.setCurrentItem(0, true);
    }
  }

  /**
   * A disabled tab's view in the tab strip gets a ConsumingTouchListener, while an enabled one has
   * its listener cleared. The badge shows the count only above zero; otherwise it is INVISIBLE, so
   * it keeps its space in the layout. A selected tab shows txtTabTitle and hides txtTabDefault,
   * and an unselected tab the reverse.
   */
  public final void updateTabView(TabLayout.Tab tab, int index, boolean selected, boolean enabled, int badgeCount) {
    tab.getCustomView().setEnabled(enabled);

    ViewGroup tabView = (LinearLayout) this.tabLayout.getChildAt(0);
    if (enabled) {
      tabView.getChildAt(index).setOnTouchListener(null);
    } else {
      tabView.getChildAt(index).setOnTouchListener(new ConsumingTouchListener(2));
    }

    android.widget.ImageView imgTab = tab.getCustomView().findViewById(2131297033);
    android.widget.TextView txtTabDefault = tab.getCustomView().findViewById(2131297034);
    android.widget.TextView txtTabTitle = tab.getCustomView().findViewById(2131297035);
    android.widget.TextView rvi_txt_notification = tab.getCustomView().findViewById(2131297032);

    if (badgeCount > 0) {
      rvi_txt_notification.setVisibility(View.VISIBLE);
      rvi_txt_notification.setText(String.valueOf(badgeCount));
    } else {
      rvi_txt_notification.setVisibility(View.INVISIBLE);
    }

    txtTabDefault.setVisibility(selected ? 8 : 0);
    txtTabTitle.setVisibility(selected ? 0 : 8);

    // The selected tab takes its icon from unselectedIconIds and every other tab from
    // selectedIconIds.
    if (selected) {
      imgTab.setImageResource(this.unselectedIconIds[index]);
    } else {
      imgTab.setImageResource(this.selectedIconIds[index]);
    }

    txtTabDefault.setText(this.titleIds[index]);

    // A disabled, unselected tab is tinted with one color; an enabled, unselected tab gets a
    // second color only once chatBadgeShown is true; no tint is applied here to a selected tab.
    if (!enabled && !selected) {
      int color1 = ContextCompat.getColor(this.context, 2131034886);
      txtTabDefault.setTextColor(color1);
      android.graphics.drawable.Drawable d = imgTab.getDrawable();
      DrawableCompat.setTint(d, color1);
    } else if (!enabled && !selected && !this.chatBadgeShown) {
      int color1 = ContextCompat.getColor(this.context, 2131034886);
      txtTabDefault.setTextColor(color1);
      android.graphics.drawable.Drawable d = imgTab.getDrawable();
      DrawableCompat.setTint(d, color1);
    } else if (enabled && !selected && this.chatBadgeShown) {
      int color1 = ContextCompat.getColor(this.context, 2131034887);
      txtTabDefault.setTextColor(color1);
      android.graphics.drawable.Drawable d = imgTab.getDrawable();
      DrawableCompat.setTint(d, color1);
    }

    txtTabTitle.setText(this.titleIds[index]);
  }

  /**
   * A listener that throws is logged through Timber, and the loop goes on to the next one. The
   * size is read once, so a listener added during the loop is not called this time.
   */
  public final void notifyTabChanged(int index) {
    int i = 0;
    int size = this.listeners.size();
    while (i < size) {
      Object o = this.listeners.get(i);
      i++;
      ProgressListener l = (ProgressListener) o;
      try {
        l.onValueChanged(index);
      } catch (Exception e) {
        Timber.e(e);
      }
    }
  }

  /**
   * A negative index is clamped to 0 before the task stores it as the unread count. The task runs
   * through runOnUiThread rather than a Timer, and nothing runs while homeActivity is null.
   */
  public final void scheduleBadgeUpdate(int index) {
    index = Math.max(index, 0);
    Activity ht = this.homeActivity;
    if (ht != null) {
      ((HomeActivity) ht).runOnUiThread(new BadgeRefreshTask(this, index));
    }
  }

  /**
   * Records the tab layout and context even when the pager has no adapter, then redraws each tab
   * up to the adapter's count and skips missing tabs. The tab at currentItem is drawn selected and
   * enabled, and the rest unselected.
   */
  public final void setupTabs(int currentItem, HomeActivity activity, ViewPager viewPager, TabLayout tabLayout) {
    TabLayout.Tab tab;

    this.tabLayout = tabLayout;
    this.context = (Context) activity;

    if (viewPager == null || viewPager.getAdapter() == null) return;

    int i = 0;
    while (i < viewPager.getAdapter().getCount()) {
      tab = this.tabLayout.getTabAt(i);
      if (tab == null) {
        i++;
        continue;
      }

      // Inflate the custom tab layout once and refresh the tab's view
      if (tab.getCustomView() == null) {
        tab.setCustomView(LayoutInflater.from(tab.view.getContext())
            .inflate(2131493119, tab.view, false));
      }

      if (i == currentItem) {
        // While the pager itself is on the chat tab, its badge is drawn with 0.
        if (i == 3) {
          if (getCurrentTab() != 3) {
            this.updateTabView(tab, i, true, true,
                AppPreferences.getInt("unread_chat_msg", 0));
          } else {
            this.updateTabView(tab, i, true, true, 0);
          }
        } else if (i == 1) {
          // show_recipe_badge defaults to true, so the recipe tab shows a badge of 1 until that
          // flag is stored as false.
          boolean showBadge = AppPreferences.getBoolean("show_recipe_badge", true);
          this.updateTabView(tab, i, true, true, showBadge ? 1 : 0);
        } else {
          this.updateTabView(tab, i, true, true, 0);
        }
      } else if (i == 3) {
        // The chat tab is drawn twice: first disabled, which applies the grey tint, then, with
        // chatBadgeShown set, enabled with the second tint. The second call's enabled state, touch
        // listener and tint are the ones that remain.
        int badgeCount = AppPreferences.getInt("unread_chat_msg", 0);
        this.updateTabView(tab, i, false, false, badgeCount);
        this.chatBadgeShown = true;
        this.updateTabView(tab, 3, false, true, badgeCount);
      } else if (i == 1) {
        boolean showBadge = AppPreferences.getBoolean("show_recipe_badge", true);
        this.updateTabView(tab, i, false, true, showBadge ? 1 : 0);
      } else {
        this.updateTabView(tab, i, false, true, 0);
      }

      // When showMainFragment is false, every tab except 2 and 4 is redrawn disabled and
      // unselected with no badge, overriding the calls above even for the current tab. A null
      // homeActivity throws NullPointerException, which is caught so the loop continues.
      if (i != 2 && i != 4) {
        try {
          if (!this.homeActivity.showMainFragment) {
            this.updateTabView(tab, i, false, false, 0);
          }
        } catch (NullPointerException npe) {
          npe.fillInStackTrace();
        }
      }

      i++;
    }
  }
}
