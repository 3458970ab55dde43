/*
 * One-shot completion callback. The first time done runs, it sets shownFlags[0] and asks the home
 * fragment to wait until scrolling stops on the view, then run tour step 2. Later calls do
 * nothing. Any caller holding the same array also sees the flag set.
 */
package app.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.DoneCallback;

import app.ui.points.TourStepCallback;

public final class PagerDoneCallback implements DoneCallback {

    public final HomeFragment fragment;
    public final boolean[] shownFlags;

    public final View view;

    public final ViewPager pager;

    public PagerDoneCallback(HomeFragment fragment, boolean[] shownFlags, View view, ViewPager pager) {
        super();
        this.fragment = fragment;
        this.shownFlags = shownFlags;
        this.view = view;
        this.pager = pager;
    }

    @Override
    public void done() {
        if (!shownFlags[0]) {
            shownFlags[0] = true;
            TourStepCallback myMenuShowCallback = new TourStepCallback(this, 2);
            fragment.whenScrollStopped(view, false, myMenuShowCallback);
        }
    }
}
