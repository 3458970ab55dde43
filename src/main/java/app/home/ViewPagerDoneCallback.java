/*
 * Completion callback that, on every run, asks HomeFragment to show the My Menu tip for the stored
 * view and pager; unlike PagerDoneCallback it keeps no shown flag.
 */
package app.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.DoneCallback;

public final class ViewPagerDoneCallback implements DoneCallback {

    public final HomeFragment fragment;
    public final View view;

    public final ViewPager pager;

    public ViewPagerDoneCallback(HomeFragment fragment, View view, ViewPager pager) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.pager = pager;
    }

    @Override
    public void done() {
        HomeFragment.showMyMenuTip(fragment, view, pager);
    }
}
