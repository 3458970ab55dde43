/*
 * Supplies two fragment pages to a pager: position 0 returns firstPage, and any other position
 * returns secondPage.
 */
package app.ui.points;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter with two pages.
 */
public final class ExerciseTabsAdapter extends FragmentPagerAdapter {

    /**
     * getItem returns this field as it is, so both pages need assigning before the pager asks for
     * items; until then it returns null.
     */
    public PointsProgressFragment firstPage;

    public PointsProgressFragment secondPage;

    public ExerciseTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return firstPage;
            default:
                return secondPage;
        }
    }
}
