/*
 * Shows a survey question with a free-text input above an answer list, plus pass and submit
 * buttons. A selection saved earlier is restored from SurveyState.savedAnswers by question key and
 * sets the initial button state. saveAnswers later marks matching answers, submits the question
 * and writes the selection back to the same map. Unlike the list and choice fragments, a fresh
 * AnswerAdapter2 is built on every onCreateView, so row state does not outlive the view.
 * FreeTextClickListener handles clearing, the info dialog and both buttons.
 */
package app.survey2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.mealdetail.CallbackDispatcher;
import app.mealdetail.EditorActionHandler;
import app.ixdato.ui.MultiTextWatcher;
import app.survey.BaseQuestionFragment;
import app.survey.SurveyState;

public final class FreeTextQuestionFragment extends BaseQuestionFragment {
    public AnswerAdapter2 adapter;
    /**
     * Used as the adapter's list when the input is cleared; this class only reads it.
     */
    public List answers;
    public TextInputEditText inputField;
    public TextInputLayout inputLayout;
    public ImageView infoIcon;
    public NutritionalQuestion question;
    public RecyclerView recyclerView;
    /**
     * The answers picked for this question. It stays empty after onCreate until it is replaced
     * from SurveyState.
     */
    public ArrayList selectedAnswers;
    public TextView subtitleView;
    public AppCompatButton passButton;
    public AppCompatButton submitButton;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedAnswers = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List answers = this.answers;
        NutritionalQuestion question = this.question;
        View view = inflater.inflate(R.layout.fragment_free_text_survey_question, container, false);
        // Only an empty local selection is replaced by the list saved under this question key.
        if (this.selectedAnswers != null) {
            if (this.selectedAnswers.isEmpty()) {
                if (SurveyState.INSTANCE.savedAnswers.containsKey(question.getQuestionKey())) {
                    this.selectedAnswers = (ArrayList) SurveyState.INSTANCE.savedAnswers.get(question.getQuestionKey());
                }
            }
        }
        if (answers != null) {
            new ArrayList<>(answers);
        } else {
            new ArrayList<>();
        }
        this.titleView = (TextView) view.findViewById(R.id.questionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.questionSubtitle);
        this.recyclerView = (RecyclerView) view.findViewById(2131297273);
        this.inputField = (TextInputEditText) view.findViewById(R.id.free_text_input_field);
        this.inputLayout = (TextInputLayout) view.findViewById(R.id.free_text_layout);
        this.submitButton = (AppCompatButton) view.findViewById(R.id.volgende_button);
        this.passButton = (AppCompatButton) view.findViewById(R.id.skip_button);
        this.infoIcon = (ImageView) view.findViewById(R.id.info_icon);
        // The end icon of the input layout clears the field through code 0.
        this.inputLayout.setEndIconOnClickListener(new FreeTextClickListener(this, 0));
        FreeTextClickListener listener = new FreeTextClickListener(this, 1);
        // The info icon shows only for more-info text that is non-null, non-empty and not the
        // literal "null". The title always gets the dialog listener.
        if (question.getTitleMoreInfo() != null && !question.getTitleMoreInfo().isEmpty() && !question.getTitleMoreInfo().equals("null")) {
            this.infoIcon.setVisibility(View.VISIBLE);
            this.infoIcon.setOnClickListener(listener);
        }
        this.titleView.setOnClickListener(listener);
        this.titleView.setText(question.getTitle());
        this.subtitleView.setText(question.getSubtitle());
        // The same button rule as the other question fragments: an empty selection shows pass when
        // the question can be passed and otherwise disables submit, and any selection shows an
        // enabled submit button.
        if (this.selectedAnswers.isEmpty()) {
            if (question.getCanPass()) {
                this.submitButton.setVisibility(View.INVISIBLE);
                this.passButton.setVisibility(View.VISIBLE);
            } else {
                this.submitButton.setEnabled(false);
            }
        } else {
            this.passButton.setVisibility(View.INVISIBLE);
            this.submitButton.setVisibility(View.VISIBLE);
            this.submitButton.setEnabled(true);
        }
        // Submit and pass use separate codes, but both end in saveAnswers, which decides by the
        // selection.
        this.submitButton.setOnClickListener(new FreeTextClickListener(this, 2));
        this.passButton.setOnClickListener(new FreeTextClickListener(this, 3));
        // Text changes go to a MultiTextWatcher with code 7 and editor actions go to an
        // EditorActionHandler with code 1, both bound to this fragment.
        this.inputField.addTextChangedListener(new MultiTextWatcher(this, 7));
        this.inputField.setOnEditorActionListener(new EditorActionHandler(this, 1));
        // The layout manager is set before setAdapter so the adapter finds it in
        // onAttachedToRecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        this.recyclerView.setLayoutManager(layoutManager);
        CallbackDispatcher callback = new CallbackDispatcher(this, 5);
        AnswerAdapter2 adapter = new AnswerAdapter2();
        adapter.question = question;
        // A missing answer list is replaced by an empty one, so the adapter never holds null here.
        if (question.getAnswers() != null) {
            adapter.answers = question.getAnswers();
        } else {
            adapter.answers = new ArrayList<>();
        }
        adapter.viewHolders = new ArrayList<>();
        // previouslySelected starts empty, so the title matching in onBindViewHolder has nothing
        // to mark.
        adapter.previouslySelected = new ArrayList<>();
        adapter.multiAnswer = question.getMultiAnswer();
        adapter.onChange = callback;
        this.adapter = adapter;
        // Adds a divider in the list's orientation, which is vertical for this
        // LinearLayoutManager. Each view has its own RecyclerView, so there is one decoration per
        // view.
        DividerItemDecoration decoration = new DividerItemDecoration(this.recyclerView.getContext(), layoutManager.getOrientation());
        this.recyclerView.addItemDecoration(decoration);
        this.recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPageAdvanced() {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        if (isVisible) {
            if (SurveyState.INSTANCE.isOnLastPage()) {
                this.submitButton.setText(getString(R.string.opslaan));
            }
        }
    }

    /**
     * If the selection is empty, the question is submitted only when it can be passed. Otherwise
     * each question answer whose key matches a selected answer's key is flagged selected before
     * submitting. The selection is always stored under the question key, and a false submit result
     * calls markLoaded.
     */
    public void saveAnswers() {
        NutritionalQuestion question = this.question;
        Boolean success = Boolean.TRUE;
        ArrayList arrayList = this.selectedAnswers;
        if (arrayList.isEmpty()) {
            if (question.getCanPass()) {
                success = BaseQuestionFragment.submitAnswer(question);
            }
        } else {
            // Mark the question's answers that match the stored selection
            Iterator<NutritionalAnswer> it = arrayList.iterator();
            while (it.hasNext()) {
                NutritionalAnswer next = it.next();
                // The question's answer list must be non-null, and each of its answer keys must be
                // non-null for equals.
                Iterator<NutritionalAnswer> it2 = question.getAnswers().iterator();
                while (it2.hasNext()) {
                    NutritionalAnswer next1 = it2.next();
                    if (next1.getAnswerKey().equals(next.getAnswerKey())) {
                        next1.setSelected(true);
                    }
                }
            }
            success = BaseQuestionFragment.submitAnswer(question);
        }
        SurveyState.INSTANCE.savedAnswers.put(question.getQuestionKey(), this.selectedAnswers);
        if (!success) {
            SurveyState.INSTANCE.markLoaded();
        }
    }

}
