/*
 * Stores an unread chat count in preferences and redraws the home tabs at the current tab, so the
 * chat tab's badge picks up the stored value.
 */
package app.home2;

import com.pelrolor.ixdato.home.HomeActivity;

import java.util.TimerTask;

import app.prefs.AppPreferences;

public final class BadgeRefreshTask extends TimerTask {
  public final HomeTabController controller;
  public final int index;

  public BadgeRefreshTask(HomeTabController controller, int index) {
    super();
    this.controller = controller;
    this.index = index;
  }

  @Override
  public final void run() {
    HomeActivity activity = controller.homeActivity;

    activity.getClass();
    HomeTabController instance = HomeTabController.instance;
    int currentTab = instance.getCurrentTab();
    // Must come before setupTabs, which reads unread_chat_msg when it draws the chat tab.
    AppPreferences.putInt(index, "unread_chat_msg");
    instance.setupTabs(currentTab, activity.activity, activity.viewPager, activity.tabLayout);
  }
}
