/*
 * On completion, calls the navigator's static reload request, reloads through the shared navigator
 * instance, then scrolls the shared tab controller back to its first tab.
 */
package app.diet.ui;

import com.a2t.a2tlib.tools.SimpleCallback;

import app.home2.FragmentNavigator;
import app.home2.HomeTabController;

public final class CacheResetCallback extends SimpleCallback {
  @Override
  public final void done() {
    FragmentNavigator.requestReload();
    FragmentNavigator navigator = FragmentNavigator.instance;
    navigator.reloadFragment();
    HomeTabController tabController = HomeTabController.instance;
    tabController.scrollToFirstTab();
  }
}
