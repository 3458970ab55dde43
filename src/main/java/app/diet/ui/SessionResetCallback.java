/*
 * On completion, marks the navigator for reload, reloads its current fragment and then scrolls the
 * home tabs back to the first tab.
 */
package app.diet.ui;

import app.home2.FragmentNavigator;
import app.home2.HomeTabController;

import com.a2t.a2tlib.tools.SimpleCallback;

public final class SessionResetCallback extends SimpleCallback {
    @Override
    public final void done() {
        FragmentNavigator.requestReload();
        FragmentNavigator.instance.reloadFragment();
        HomeTabController.instance.scrollToFirstTab();
    }
}
