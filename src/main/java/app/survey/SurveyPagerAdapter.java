/*
 * Serves survey question fragments to a ViewPager from its own fragments list, which SurveyState
 * edits directly when questions are inserted or removed. activity gives SurveyState access to the
 * step progress bar.
 */
package app.survey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelrolor.ixdato.surveys.SurveyActivity;

import java.util.ArrayList;

public final class SurveyPagerAdapter extends FragmentStatePagerAdapter {
    public final SurveyActivity activity;
    public final ArrayList fragments = new ArrayList();

    public SurveyPagerAdapter(SurveyActivity surveyActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = surveyActivity;
    }

    /**
     * The page count is the list size; getItem throws for positions outside 0 to size - 1.
     */
    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is treated as
     * changed and rebuilt, which makes inserted and removed questions appear.
     */
    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
