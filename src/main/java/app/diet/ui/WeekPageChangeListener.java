package app.diet.ui;

import androidx.viewpager.widget.g;

public final class WeekPageChangeListener implements g {
    public final DietDetailCallback2 callback;

    public WeekPageChangeListener(DietDetailCallback2 callback2) {
        this.callback = callback2;
    }

    /**
     * Relabels the week bar for the given page index. The other two callbacks do nothing.
     */
    @Override
    public final void c(int position) {
        DietDetailCallback2 callback2 = this.callback;
        DietDetailFragment.updateWeekLabels(callback2.fragment, position);
    }

    @Override
    public final void b(int state) {}

    @Override
    public final void a(float positionOffset, int positionOffsetPixels) {}
}
