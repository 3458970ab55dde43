/*
 * Shows a survey question as a title, a subtitle, an optional info icon, a vertical AnswerAdapter2
 * list, a primary button and a secondary button. A saved selection for the question is pulled from
 * SurveyState.savedAnswers by question key and sets the button state. saveAnswers marks the
 * matching answers selected, submits the question and stores the selection back. The adapter is
 * built once per fragment instance and reattached to each new view, so its holder list and answer
 * flags persist for the fragment's lifetime. ListClickListener routes the info dialog and both
 * buttons.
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

public final class ListQuestionFragment extends BaseQuestionFragment {
    public AnswerAdapter2 adapter;
    /**
     * Guards adapter creation so later view creations reuse the first adapter.
     */
    public boolean adapterCreated;
    public ImageView infoIcon;
    public NutritionalQuestion question;
    public TextView subtitleView;
    public AppCompatButton primaryButton;
    public RecyclerView recyclerView;
    public ArrayList selectedAnswers;
    public AppCompatButton secondaryButton;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedAnswers = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NutritionalQuestion question = this.question;
        View view = inflater.inflate(R.layout.fragment_answer_allergen_question, container, false);
        this.titleView = (TextView) view.findViewById(R.id.questionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.questionSubtitle);
        this.recyclerView = (RecyclerView) view.findViewById(2131297275);
        this.primaryButton = (AppCompatButton) view.findViewById(R.id.volgende_button);
        this.secondaryButton = (AppCompatButton) view.findViewById(R.id.skip_button);
        this.infoIcon = (ImageView) view.findViewById(R.id.info_icon);
        // The saved list replaces the local selection only when the local one is empty.
        if (this.selectedAnswers != null) {
            if (this.selectedAnswers.isEmpty()) {
                if (SurveyState.INSTANCE.savedAnswers.containsKey(question.getQuestionKey())) {
                    this.selectedAnswers = (ArrayList) SurveyState.INSTANCE.savedAnswers.get(question.getQuestionKey());
                }
            }
        }
        ListClickListener listener = new ListClickListener(this, 0);
        // The info icon shows only for more-info text that is non-null, non-empty and not the
        // literal "null". The title always opens the dialog.
        if (question.getTitleMoreInfo() != null && !question.getTitleMoreInfo().isEmpty() && !question.getTitleMoreInfo().equals("null")) {
            this.infoIcon.setVisibility(View.VISIBLE);
            this.infoIcon.setOnClickListener(listener);
        }
        this.titleView.setOnClickListener(listener);
        this.titleView.setText(question.getTitle());
        this.subtitleView.setText(question.getSubtitle());
        this.primaryButton.setOnClickListener(new ListClickListener(this, 1));
        this.secondaryButton.setOnClickListener(new ListClickListener(this, 2));
        // Set before setAdapter so the adapter's onAttachedToRecyclerView captures a non-null
        // layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        this.recyclerView.setLayoutManager(layoutManager);
        // An empty selection shows only the secondary button if the question can be passed and
        // otherwise disables the primary button. Any selection shows an enabled primary button and
        // hides the secondary one.
        if (this.selectedAnswers.isEmpty()) {
            if (question.getCanPass()) {
                this.primaryButton.setVisibility(View.INVISIBLE);
                this.secondaryButton.setVisibility(View.VISIBLE);
            } else {
                this.primaryButton.setEnabled(false);
            }
        } else {
            this.secondaryButton.setVisibility(View.INVISIBLE);
            this.primaryButton.setVisibility(View.VISIBLE);
            this.primaryButton.setEnabled(true);
        }
        CallbackDispatcher callback = new CallbackDispatcher(this, 6);
        // The adapter is built only on the first view creation. A null answer list becomes an
        // empty list so getItemCount reports 0.
        if (!this.adapterCreated) {
            this.adapterCreated = true;
            AnswerAdapter2 adapter = new AnswerAdapter2();
            adapter.question = question;
            if (question.getAnswers() != null) {
                adapter.answers = question.getAnswers();
            } else {
                adapter.answers = new ArrayList<>();
            }
            adapter.viewHolders = new ArrayList<>();
            // Starts empty, so onBindViewHolder's title matching marks nothing.
            adapter.previouslySelected = new ArrayList<>();
            adapter.multiAnswer = question.getMultiAnswer();
            adapter.onChange = callback;
            this.adapter = adapter;
        }
        // Attached on every view creation, because each new view brings a new RecyclerView.
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onPageAdvanced() {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        // On the last page only the primary button's label changes. The views must already exist
        // when this runs with true.
        super.setMenuVisibility(isVisible);
        if (isVisible) {
            if (SurveyState.INSTANCE.isOnLastPage()) {
                this.primaryButton.setText(getString(R.string.opslaan));
            }
        }
    }

    /**
     * For example, a selection holding an answer with key k2, against question answers with keys
     * k1 and k2, flags only the second answer before submitting. An empty selection submits only
     * when the question can be passed. The selection is then stored, and markLoaded runs if the
     * submit result is false.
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
                // The question's answer list must be non-null, and its answer keys must be
                // non-null, because equals is called on them.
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
        // Stored even when nothing was submitted, so a recreated view restores the selection.
        SurveyState.INSTANCE.savedAnswers.put(question.getQuestionKey(), this.selectedAnswers);
        if (!success) {
            SurveyState.INSTANCE.markLoaded();
        }
    }

}
