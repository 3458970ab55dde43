/*
 * Holds the shared survey session in one static INSTANCE, plus a static list of answered
 * questions, and turns questions into pages. createFragment maps a question's answer type to a
 * fragment class. insertQuestionAfterCurrent and removeQuestion edit questionFragments and the
 * pager adapter's list in step, then refresh the pager and the progress bar. buildSurveyBody turns
 * the answered questions into the request body. The LiveData fields carry load state and screen
 * texts from SurveyFormCallback to the activity's observers.
 */
package app.survey;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import app.survey2.CarouselQuestionFragment;
import app.survey2.ChoiceQuestionFragment;
import app.survey2.FreeTextQuestionFragment;
import app.survey2.ListQuestionFragment;
import app.survey2.PlainTextQuestionFragment;
import app.survey2.SurveyQuestionFragment;
import app.survey2.TextQuestionFragment;

import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;
import com.pelrolor.ixdato.surveys.SurveyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SurveyState {
    /**
     * The instance the static helpers read and write; other classes reach the state through it
     * too.
     */
    public static final SurveyState INSTANCE;
    /**
     * Static and separate from INSTANCE; holds answers in the order they were submitted, and it is
     * what buildSurveyBody sends.
     */
    public static final ArrayList answeredQuestions;
    /**
     * Page order; must match SurveyPagerAdapter.fragments index for index, because removeQuestion
     * removes the same index from both.
     */
    public ArrayList questionFragments;
    public SurveyActivity activity;
    public ViewPager pager;
    /**
     * submitAnswer checks its keys to decide whether an answer replaces an earlier one or is
     * appended.
     */
    public HashMap savedAnswers;
    /**
     * Each entry is the index a page was inserted at, as it was then; later inserts or removals do
     * not shift it.
     */
    public ArrayList insertedPositions;
    public MutableLiveData<Boolean> summaryShown;
    public MutableLiveData<Boolean> formShown;
    public MutableLiveData<Boolean> ready;
    public MutableLiveData<String> initialScreenText;
    public MutableLiveData<String> initialScreenButton;
    public MutableLiveData<String> finalScreenText;
    public MutableLiveData<String> finalScreenButton;
    public MutableLiveData<String> finalRedirectUrl;
    public APIResponses.NutritionalForm form;

    static {
        // summaryShown, formShown and ready start false; the five text values start unset. pager
        // and questionFragments start null and must be set before insertQuestionAfterCurrent,
        // removeQuestion or isOnLastPage.
        SurveyState state = new SurveyState();
        state.savedAnswers = new HashMap<>();
        state.insertedPositions = new ArrayList<>();
        Boolean bool = Boolean.FALSE;
        state.summaryShown = new MutableLiveData<>(bool);
        state.formShown = new MutableLiveData<>(bool);
        state.ready = new MutableLiveData<>(bool);
        state.initialScreenText = new MutableLiveData<>();
        state.initialScreenButton = new MutableLiveData<>();
        state.finalScreenText = new MutableLiveData<>();
        state.finalScreenButton = new MutableLiveData<>();
        state.finalRedirectUrl = new MutableLiveData<>();
        INSTANCE = state;
        answeredQuestions = new ArrayList<>();
    }

    /**
     * Adds a page for the question right after the current one and keeps the user on the current
     * page. Example: on index 2 of [q0, q1, q2, q3], the new fragment goes in at index 3 in both
     * lists, 3 is recorded, five pages result and the pager stays on 2. An unsupported answer type
     * adds nothing.
     */
    public static void insertQuestionAfterCurrent(NutritionalQuestion nutritionalQuestion) {
        SurveyState surveyState = INSTANCE;
        BaseQuestionFragment fragment = createFragment(nutritionalQuestion);
        if (fragment == null) {
            return;
        }
        int currentItem = surveyState.pager.getCurrentItem();
        surveyState.questionFragments.add(currentItem + 1, fragment);
        SurveyPagerAdapter pagerAdapter = (SurveyPagerAdapter) surveyState.pager.getAdapter();
        surveyState.insertedPositions.add(Integer.valueOf(currentItem + 1));
        pagerAdapter.fragments.add(currentItem + 1, fragment);
        // The progress bar maximum follows the page count.
        pagerAdapter.activity.stepProgressBar.setMax(pagerAdapter.fragments.size());
        // The adapter's POSITION_NONE makes this rebuild every page.
        pagerAdapter.notifyDataSetChanged();
        // Re-selects the same index without animation, so the page that was showing stays in view.
        surveyState.pager.setCurrentItem(currentItem, false);
    }

    /**
     * Picks the page class by an exact, case-sensitive match on the answer type. Each new fragment
     * gets the question; all but the two text-entry types also reset adapterCreated, and the
     * searchable list type also gets the answer list. An unknown type is printed and returns null,
     * which insertQuestionAfterCurrent and SurveyFormCallback both skip. A null answer type throws
     * NullPointerException at the switch.
     */
    public static BaseQuestionFragment createFragment(NutritionalQuestion nutritionalQuestion) {
        String answerType = nutritionalQuestion.getAnswerType();
        switch (answerType) {
            case "searchable_list_text": {
                FreeTextQuestionFragment freeTextQuestionFragment = new FreeTextQuestionFragment();
                freeTextQuestionFragment.question = nutritionalQuestion;
                freeTextQuestionFragment.answers = nutritionalQuestion.getAnswers();
                return freeTextQuestionFragment;
            }
            case "no_answers": {
                TextQuestionFragment textQuestionFragment = new TextQuestionFragment();
                textQuestionFragment.adapterCreated = false;
                textQuestionFragment.question = nutritionalQuestion;
                return textQuestionFragment;
            }
            case "list_text": {
                ListQuestionFragment listQuestionFragment = new ListQuestionFragment();
                listQuestionFragment.adapterCreated = false;
                listQuestionFragment.question = nutritionalQuestion;
                return listQuestionFragment;
            }
            case "free_text": {
                PlainTextQuestionFragment plainTextQuestionFragment = new PlainTextQuestionFragment();
                plainTextQuestionFragment.question = nutritionalQuestion;
                return plainTextQuestionFragment;
            }
            case "images_carroussel": {
                CarouselQuestionFragment carouselQuestionFragment = new CarouselQuestionFragment();
                carouselQuestionFragment.adapterCreated = false;
                carouselQuestionFragment.question = nutritionalQuestion;
                return carouselQuestionFragment;
            }
            case "list_text_categories": {
                SurveyQuestionFragment surveyQuestionFragment = new SurveyQuestionFragment();
                surveyQuestionFragment.adapterCreated = false;
                surveyQuestionFragment.question = nutritionalQuestion;
                return surveyQuestionFragment;
            }
            case "images_mosaic": {
                ChoiceQuestionFragment choiceQuestionFragment = new ChoiceQuestionFragment();
                choiceQuestionFragment.adapterCreated = false;
                choiceQuestionFragment.question = nutritionalQuestion;
                return choiceQuestionFragment;
            }
            default:
                System.out.println("question:" + nutritionalQuestion);
                return null;
        }
    }

    /**
     * Builds the request body from answeredQuestions in order, with one entry per question under
     * its key. Each entry holds only the selected answers, as answer key and free text. A question
     * with no selected answer still appears with an empty list, and an empty answeredQuestions
     * gives a body with no questions.
     */
    public static APIBodies.Survey buildSurveyBody() {
        APIBodies.Survey survey = new APIBodies.Survey(new ArrayList());
        Iterator it = answeredQuestions.iterator();
        while (it.hasNext()) {
            NutritionalQuestion question = (NutritionalQuestion) it.next();
            APIBodies.Question question1 = new APIBodies.Question(question.getQuestionKey(), new ArrayList());
            for (NutritionalAnswer answer : question.getAnswers()) {
                if (!answer.getSelected()) {
                    continue;
                }
                APIBodies.Answer answer1 = new APIBodies.Answer(answer.getAnswerKey(), answer.getFreeText());
                question1.answers.add(answer1);
            }
            survey.questions.add(question1);
        }
        return survey;
    }

    /**
     * Removes the first page whose question key equals the given question's key from both lists,
     * then redraws and keeps the current index. A null question, or a key with no page, changes
     * nothing. Example: on index 3 of five pages, removing index 1 leaves four pages with the
     * pager on index 3, which now shows what was index 4.
     */
    public static void removeQuestion(NutritionalQuestion question) {
        if (question == null) {
            return;
        }

        ViewPager pager = SurveyState.INSTANCE.pager;
        int currentIndex = pager.getCurrentItem();
        SurveyPagerAdapter surveyPagerAdapter = (SurveyPagerAdapter) pager.getAdapter();
        int indexToRemove = -1;
        for (int i = 0; i < SurveyState.INSTANCE.questionFragments.size(); i++) {
            BaseQuestionFragment fragment = (BaseQuestionFragment) SurveyState.INSTANCE.questionFragments.get(i);
            // Each known fragment class has its own question field, so the key is read class by
            // class; any other subclass leaves the key null, and equals never matches null.
            String questionKey = null;
            if (fragment instanceof CarouselQuestionFragment) {
                CarouselQuestionFragment carouselQuestion = (CarouselQuestionFragment) fragment;
                questionKey = carouselQuestion.question.getQuestionKey();
            } else if (fragment instanceof ChoiceQuestionFragment) {
                ChoiceQuestionFragment choiceQuestion = (ChoiceQuestionFragment) fragment;
                questionKey = choiceQuestion.question.getQuestionKey();
            } else if (fragment instanceof FreeTextQuestionFragment) {
                FreeTextQuestionFragment freeTextQuestion = (FreeTextQuestionFragment) fragment;
                questionKey = freeTextQuestion.question.getQuestionKey();
            } else if (fragment instanceof ListQuestionFragment) {
                ListQuestionFragment listQuestion = (ListQuestionFragment) fragment;
                questionKey = listQuestion.question.getQuestionKey();
            } else if (fragment instanceof PlainTextQuestionFragment) {
                PlainTextQuestionFragment plainTextQuestion = (PlainTextQuestionFragment) fragment;
                questionKey = plainTextQuestion.question.getQuestionKey();
            } else if (fragment instanceof SurveyQuestionFragment) {
                SurveyQuestionFragment surveyQuestion = (SurveyQuestionFragment) fragment;
                questionKey = surveyQuestion.question.getQuestionKey();
            } else if (fragment instanceof TextQuestionFragment) {
                TextQuestionFragment textQuestion = (TextQuestionFragment) fragment;
                questionKey = textQuestion.question.getQuestionKey();
            }

            if (question.getQuestionKey().equals(questionKey)) {
                indexToRemove = i;
                break;
            }
        }
        if (indexToRemove != -1) {
            SurveyState.INSTANCE.questionFragments.remove(indexToRemove);
            // Removes the same index from the adapter's list, which relies on both lists holding
            // the same pages in the same order.
            surveyPagerAdapter.fragments.remove(indexToRemove);
            surveyPagerAdapter.activity.stepProgressBar.setMax(surveyPagerAdapter.fragments.size());
            surveyPagerAdapter.notifyDataSetChanged();
            SurveyState.INSTANCE.pager.setCurrentItem(currentIndex, false);
        }
    }

    /**
     * True when the current index is the last index of questionFragments; with an empty list the
     * last index is -1, so this is false.
     */
    public final boolean isOnLastPage() {
        return this.pager.getCurrentItem() == this.questionFragments.size() - 1;
    }

    /**
     * Posted rather than set, so observers see it later on the main thread.
     */
    public final void markLoaded() {
        this.summaryShown.postValue(Boolean.TRUE);
    }
}
