/*
 * Keeps DietDetailFragment's week labels and arrows in step with the pager by passing each newly
 * selected page index to updateWeekLabels. Scroll events are ignored.
 */
package app.diet.ui;

import androidx.viewpager.widget.ViewPager;

public final class WeekPageChangeListener implements ViewPager.OnPageChangeListener {
    public final DietDetailCallback2 callback;

    public WeekPageChangeListener(DietDetailCallback2 callback2) {
        this.callback = callback2;
    }

    @Override
    public final void onPageSelected(int position) {
        DietDetailCallback2 callback2 = this.callback;
        DietDetailFragment.updateWeekLabels(callback2.fragment, position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
