/*
 * Base for survey question pages, with a shared static helper that records an answer and moves the
 * pager on. submitAnswer writes to the static SurveyState.answeredQuestions list and reads
 * savedAnswers and the pager from SurveyState.INSTANCE, so the pager must be set first. Before the
 * last page it stores or replaces the answer and advances one page. On the last page it appends
 * the answer and builds the survey body without advancing.
 */
package app.survey;

import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseQuestionFragment extends A2TFragment {
    /**
     * Returns true after handling any page but the last, and false on the last page or when no
     * pager is set. The true is returned even when the list update or page change threw
     * IllegalStateException.
     */
    public static Boolean submitAnswer(NutritionalQuestion question) {
        boolean advanced = true;
        ArrayList arrayList = SurveyState.answeredQuestions;
        SurveyState surveyState = SurveyState.INSTANCE;
        ViewPager pager = surveyState.pager;
        if (pager != null) {
            // Example: with 5 pages, count minus one is 4, so pages 0 to 3 take this branch and
            // page 4 counts as last.
            if (pager.getCurrentItem() < surveyState.pager.getAdapter().getCount() - 1) {
                try {
                    // A key already in savedAnswers replaces its earlier answer in place.
                    // With [a, b, c] and a new b', b' is inserted at b's index 1, giving [a, b',
                    // b, c], then the old b is removed.
                    if (surveyState.savedAnswers.containsKey(question.getQuestionKey())) {
                        NutritionalQuestion nutritionalQuestion = new NutritionalQuestion();
                        Iterator it = arrayList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                NutritionalQuestion nutritionalQuestion2 = (NutritionalQuestion) it.next();
                                String questionKey = question.getQuestionKey();
                                if (nutritionalQuestion2.getQuestionKey().equals(questionKey)) {
                                    nutritionalQuestion = nutritionalQuestion2;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        arrayList.add(arrayList.indexOf(nutritionalQuestion), question);
                        arrayList.remove(nutritionalQuestion);
                    } else {
                        arrayList.add(question);
                    }
                    ViewPager nextPager = surveyState.pager;
                    nextPager.setCurrentItem(nextPager.getCurrentItem() + 1);
                } catch (IllegalStateException e) {
                    // An IllegalStateException is only printed; the screen is still tracked and
                    // true is still returned.
                    e.printStackTrace();
                }
                IxdatoApplication.trackScreenDetail("PersonalizationFormQuestion", null, true);
            } else {
                // Last page: the answer is stored but the pager does not advance
                arrayList.add(question);
                // The built body is not kept here; the submit click later builds it again from
                // answeredQuestions.
                SurveyState.buildSurveyBody();
                new Gson();
                advanced = false;
            }
            return Boolean.valueOf(advanced);
        }
        advanced = false;
        return Boolean.valueOf(advanced);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onPageAdvanced() {
    }
}
