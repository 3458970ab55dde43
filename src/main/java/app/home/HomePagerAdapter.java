/*
 * Pager adapter over an in-memory list of fragments, appended with addFragment and served by
 * position. Every page title is empty. Each data change notification also rebuilds the home tabs
 * for the pager's current item.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home2.HomeTabController;

import com.pelrolor.ixdato.home.HomeActivity;

import java.util.ArrayList;

public final class HomePagerAdapter extends FragmentPagerAdapter {
   public ArrayList fragments = new ArrayList();
   public final HomeActivity activity;
   public final FragmentManager fragmentManager;

   public HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
      super(fm);

      this.activity = activity;
      this.fragmentManager = fm;
   }

   @Override
   public Fragment getItem(int position) {

      // Position must lie in 0..size-1, or the list throws IndexOutOfBoundsException.
      return (Fragment) fragments.get(position);
   }

   @Override
   public int getCount() {

      return fragments.size();
   }

   public void addFragment(Fragment newFragment) {
      if (fragments == null) {
         fragments = new ArrayList();
      }
      fragments.add(newFragment);
   }

   @Override
   public CharSequence getPageTitle(int position) {

      return "";
   }

   @Override
   public int getItemPosition(Object object) {

      // -1 is PagerAdapter.POSITION_UNCHANGED, so the pager keeps existing pages where they are
      // when data changes.
      return -1;
   }

   @Override
   public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
      HomeTabController tabController = HomeTabController.instance;
      HomeActivity target = this.activity;
      // Tabs are rebuilt after the base notification, passing the pager's current item so the
      // selection is kept.
      tabController.setupTabs(target.viewPager.getCurrentItem(), target.activity, target.viewPager, target.tabLayout);
   }
}
