package app.survey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p0_2;

import com.pelrolor.ixdato.surveys.SurveyActivity;

import java.util.ArrayList;

/**
 * The pages are exactly the fragments list. SurveyState edits this list directly and keeps it at
 * the same indexes as questionFragments.
 */
public final class SurveyPagerAdapter extends p0_2 {
    public final SurveyActivity activity;
    public final ArrayList fragments = new ArrayList();

    public SurveyPagerAdapter(SurveyActivity surveyActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = surveyActivity;
    }

    /**
     * The page count is the list size; j throws for positions outside 0 to size - 1.
     */
    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final int d() {
        return -2;
    }

    @Override
    public final Fragment j(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
