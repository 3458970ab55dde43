/*
 * Shows one survey question with its answers as a checkbox list grouped by category, and submits
 * the choice back to SurveyState. onCreate starts an empty selection. onCreateView restores any
 * saved selection for the question's key, builds the grouped answer list, sets the next and done
 * buttons from the selection and the question's canPass flag, and attaches an AnswerAdapter built
 * only once per fragment. submitAnswers marks the chosen answers on the question, submits it,
 * stores the selection in SurveyState.savedAnswers, and calls markLoaded when submitting reports
 * no next question. question must be assigned before the view is created.
 */
package app.survey2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.ArrayList;
import java.util.Iterator;

import app.mealdetail.CallbackDispatcher;
import app.survey.BaseQuestionFragment;
import app.survey.SurveyState;

public final class SurveyQuestionFragment extends BaseQuestionFragment {
    /**
     * This list may be replaced by the one stored in SurveyState.savedAnswers, and it is shared
     * with the adapter when it is non-empty at adapter creation.
     */
    public ArrayList selectedAnswers;
    public NutritionalQuestion question;
    public AppCompatButton doneButton;
    public TextView subtitleView;
    public RecyclerView answersList;
    public AppCompatButton nextButton;
    public AnswerAdapter adapter;
    /**
     * Guards adapter creation, so a recreated view reattaches the existing adapter with its
     * selection and bound holders.
     */
    public boolean adapterCreated;
    public TextView titleView;
    public ImageView infoIcon;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        selectedAnswers = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NutritionalQuestion question = this.question;
        View rootView = inflater.inflate(R.layout.fragment_survey_question, container, false);

        this.titleView = rootView.findViewById(R.id.questionTitle);
        this.subtitleView = rootView.findViewById(R.id.questionSubtitle);
        this.answersList = rootView.findViewById(R.id.answersList);
        this.nextButton = rootView.findViewById(R.id.nextButton);
        this.doneButton = rootView.findViewById(R.id.doneButton);
        this.infoIcon = rootView.findViewById(R.id.infoIcon);

        // Only an empty selection is replaced, so answers chosen before the view was recreated are
        // kept; the saved list object itself becomes this fragment's selection.
        if (selectedAnswers != null && selectedAnswers.isEmpty() && SurveyState.INSTANCE.savedAnswers.containsKey(question.getQuestionKey())) {
            selectedAnswers = (ArrayList) SurveyState.INSTANCE.savedAnswers.get(question.getQuestionKey());
        }

        SurveyQuestionClickListener listener = new SurveyQuestionClickListener(this, 0);

        // The literal text "null" counts as no info, just like null or empty; in that case the
        // icon keeps its layout visibility.
        if (question.getTitleMoreInfo() != null && !question.getTitleMoreInfo().isEmpty() && !question.getTitleMoreInfo().equals("null")) {
            this.infoIcon.setVisibility(View.VISIBLE);
            this.infoIcon.setOnClickListener(listener);
        }

        // The title opens the info dialog even when the icon stays hidden.
        this.titleView.setOnClickListener(listener);
        this.titleView.setText(question.getTitle());
        this.subtitleView.setText(question.getSubtitle());
        this.nextButton.setOnClickListener(new SurveyQuestionClickListener(this, 1));
        this.doneButton.setOnClickListener(new SurveyQuestionClickListener(this, 2));

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        this.answersList.setLayoutManager(layoutManager);

        ArrayList categories = new ArrayList();
        ArrayList resultAnswers = new ArrayList();

        // Categories are collected in first-seen order, without duplicates.
        for (NutritionalAnswer answer : question.getAnswers()) {

            if (!categories.contains(answer.getCategoryKey())) {
                categories.add(answer.getCategoryKey());
            }
        }

        // Each category gets an untitled header entry followed by its answers
        for (Iterator categoryKeyIterator = categories.iterator(); categoryKeyIterator.hasNext(); ) {
            String categoryKey = (String) categoryKeyIterator.next();
            ArrayList list = new ArrayList();
            NutritionalAnswer header = new NutritionalAnswer();

            header.setText("");
            header.setCategoryKey(categoryKey);
            list.add(header);

            ArrayList answers = new ArrayList();

            for (NutritionalAnswer answer : question.getAnswers()) {

                // Every answer needs a non-null category key, since equals is called on it.
                // Example: answers in categories A, B, A produce [header A, first, third, header
                // B, second].
                if (answer.getCategoryKey().equals(categoryKey))
                    answers.add(answer);
            }

            list.addAll(answers);
            resultAnswers.addAll(list);
        }

        // With an empty selection, a passable question swaps next for done and any other question
        // disables next. A non-empty selection shows an enabled next button.
        if (selectedAnswers.isEmpty()) {
            if (question.getCanPass()) {
                nextButton.setVisibility(View.INVISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setEnabled(false);
            }
        } else {
            doneButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
        }

        // The dispatcher is built with mode 3, becomes the adapter's listener, and receives
        // updateItems after each answer tap.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 3);

        if (!adapterCreated) {
            adapterCreated = true;
            Boolean multiAnswer = question.getMultiAnswer();
            Integer maxAnswers = question.getMaxAnswers();
            ArrayList selectedAnswers = this.selectedAnswers;

            AnswerAdapter adapter = new AnswerAdapter();
            adapter.answers = resultAnswers;
            adapter.multiAnswer = multiAnswer;
            adapter.viewHolders = new ArrayList();
            adapter.selectedAnswers = new ArrayList();
            adapter.listener = callbackDispatcher;

            // A non-empty selection is handed over as the same list object, so taps then change
            // this fragment's list directly; otherwise the adapter starts with its own empty list.
            if (selectedAnswers != null && !selectedAnswers.isEmpty()) {
                adapter.selectedAnswers = selectedAnswers;
            }

            adapter.maxAnswers = maxAnswers;
            this.adapter = adapter;
        }

        this.answersList.setAdapter(this.adapter);

        return rootView;
    }

    @Override
    public void onPageAdvanced() {
        // Hides the soft keyboard of the hosting activity, which a free-text answer may have
        // opened.
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Button state is applied again only when the page becomes visible while SurveyState
        // reports the last page, and there next is relabelled with the finish string.
        if (menuVisible && SurveyState.INSTANCE.isOnLastPage()) {
            if (selectedAnswers.isEmpty() && question.getCanPass()) {
                nextButton.setVisibility(View.INVISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            } else if (selectedAnswers.isEmpty()) {
                nextButton.setEnabled(false);
            } else {
                doneButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
            }
            if (SurveyState.INSTANCE.isOnLastPage())
                nextButton.setText(getString(R.string.finish));
        }
    }

    public void submitAnswers() {
        NutritionalQuestion question = this.question;
        Boolean nextQuestion = true;

        // An empty selection on a question that cannot be passed skips submitting and leaves
        // nextQuestion true, so markLoaded is not called.
        if (this.selectedAnswers.isEmpty()) {
            if (question.getCanPass()) {
                nextQuestion = BaseQuestionFragment.submitAnswer(question);
            }
        } else {
            for (Iterator answers = this.selectedAnswers.iterator(); answers.hasNext(); ) {
                NutritionalAnswer selectedAnswer = (NutritionalAnswer) answers.next();

                // Matching is by answer key against the question's own answers, so the selected
                // flags land on the objects that are submitted even when the selection holds other
                // instances, such as restored ones.
                for (NutritionalAnswer answer : question.getAnswers()) {

                    if (answer.getAnswerKey().equals(selectedAnswer.getAnswerKey())) {
                        answer.setSelected(true);
                    }
                }
            }
            nextQuestion = BaseQuestionFragment.submitAnswer(question);
        }

        // The selection is stored even when empty, so onCreateView restores it by question key
        // when the page is shown again.
        SurveyState.INSTANCE.savedAnswers.put(question.getQuestionKey(), this.selectedAnswers);

        // markLoaded runs only when submitAnswer returned false.
        if (!nextQuestion) {
            SurveyState.INSTANCE.markLoaded();
        }
    }
}
