/*
 * Click handler for DietDetailFragment's week navigation, one class for three roles chosen by
 * mode. Mode 0 is used on the three week labels and moves by the clicked label's id: the next
 * label moves +1, the previous label moves -1, and the current label stays. Mode 1 steps forward
 * one page and any other mode steps back one.
 */
package app.diet.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageNavListener implements View.OnClickListener {
    public final int mode;
    public final DietDetailFragment detail;

    public PageNavListener(DietDetailFragment detail, int mode) {
        this.mode = mode;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DietDetailFragment fragment = this.detail;
                try {
                    int nextIndex = view.getId() == fragment.nextWeekLabel.getId() ? fragment.weekPager.getCurrentItem() + 1 : (view.getId() == fragment.prevWeekLabel.getId() ? fragment.weekPager.getCurrentItem() - 1 :fragment.weekPager.getCurrentItem());
                    fragment.weekPager.setCurrentItem(nextIndex);
                }
                catch (IllegalStateException exception) {
                    // An IllegalStateException from the pager is logged and otherwise ignored.
                    exception.printStackTrace();
                }
                break;
            case 1:
                ViewPager pager2 = this.detail.weekPager;
                // ViewPager clamps out-of-range items, so stepping past the first or last page
                // leaves the pager at that edge.
                pager2.setCurrentItem(pager2.getCurrentItem() + 1);
                break;
            default:
                ViewPager pager = this.detail.weekPager;
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
        }
    }
}
