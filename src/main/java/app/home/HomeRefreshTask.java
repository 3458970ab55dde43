/*
 * Refreshes the navigator's current fragment. For action 0 it then clears the reload_home
 * preference. For any other action it reports the current fragment's tag as a screen view, when a
 * fragment exists.
 */
package app.home;

import app.home2.FragmentNavigator;
import app.home2.HomeTabController;

import com.pelrolor.ixdato.IxdatoApplication;

import app.prefs.AppPreferences;

public final class HomeRefreshTask implements Runnable {
   public final int action;

   public HomeRefreshTask(int action){
      this.action = action;
   }

   @Override
   public void run() {
      FragmentNavigator navigator = FragmentNavigator.instance;

      navigator.refreshFragment();
      HomeTabController tabController = HomeTabController.instance;

      switch (action){
         case 0:
            AppPreferences.putBoolean("reload_home", false);
            break;

         default:
            if (navigator.fragment != null){
               IxdatoApplication.trackScreenDetail(navigator.fragment.getFragmentTag(), null, false);
            }
      }
   }
}
