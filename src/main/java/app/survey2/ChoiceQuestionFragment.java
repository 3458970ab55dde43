/*
 * Shows one survey question as a title, a subtitle, an optional info icon, a single-column answer
 * list, a primary button and a skip button. A selection saved earlier for the question is restored
 * from the shared SurveyState.savedAnswers map, keyed by question key, and decides which button is
 * shown. Clicks go to SurveyDetailClickListener instances built with codes 0, 1 and 2. saveAnswers
 * marks the matching answers, submits the question and writes the selection back into the same
 * map. The question field must be set before onCreateView runs, because every step reads it.
 */
package app.survey2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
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

public final class ChoiceQuestionFragment extends BaseQuestionFragment {
    /**
     * Built once per fragment instance and reused each time the view is recreated.
     */
    public AllergenAdapter adapter;
    /**
     * Guards adapter creation, so a recreated view gets the same adapter and keeps its state.
     */
    public boolean adapterCreated;
    public ImageView infoIcon;
    public NutritionalQuestion question;
    public TextView subtitleView;
    public AppCompatButton primaryButton;
    public RecyclerView recyclerView;
    /**
     * The answers picked for this question. It starts empty in onCreate and may be replaced by the
     * list stored in SurveyState.
     */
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
        View view = inflater.inflate(R.layout.fragment_allergen_question, container, false);
        this.titleView = (TextView) view.findViewById(R.id.questionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.questionSubtitle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.allergenRecyclerView);
        this.primaryButton = (AppCompatButton) view.findViewById(R.id.volgende_button);
        this.secondaryButton = (AppCompatButton) view.findViewById(R.id.skip_button);
        this.infoIcon = (ImageView) view.findViewById(R.id.info_icon);
        // Only an empty local selection is replaced, so picks already held by this fragment
        // instance take precedence over the saved ones.
        if (this.selectedAnswers != null) {
            if (this.selectedAnswers.isEmpty()) {
                if (SurveyState.INSTANCE.savedAnswers.containsKey(question.getQuestionKey())) {
                    this.selectedAnswers = (ArrayList) SurveyState.INSTANCE.savedAnswers.get(question.getQuestionKey());
                }
            }
        }
        SurveyDetailClickListener listener = new SurveyDetailClickListener(this, 0);
        // The info icon appears only when the more-info text is non-null, non-empty and not the
        // literal string "null". The title gets the same listener in every case, so tapping it
        // works even when the icon stays hidden.
        if (question.getTitleMoreInfo() != null && !question.getTitleMoreInfo().isEmpty() && !question.getTitleMoreInfo().equals("null")) {
            this.infoIcon.setVisibility(View.VISIBLE);
            this.infoIcon.setOnClickListener(listener);
        }
        this.titleView.setOnClickListener(listener);
        this.titleView.setText(question.getTitle());
        this.subtitleView.setText(question.getSubtitle());
        this.primaryButton.setOnClickListener(new SurveyDetailClickListener(this, 1));
        this.secondaryButton.setOnClickListener(new SurveyDetailClickListener(this, 2));
        // The button state depends on the selection. With an empty selection on a passable
        // question, only the skip button shows. With an empty selection on a question that cannot
        // be passed, the primary button is disabled. With any selection, the primary button is
        // visible and enabled and skip is hidden.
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
        // A grid with span count 1, so the answers lay out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
        this.recyclerView.setLayoutManager(layoutManager);
        CallbackDispatcher callback = new CallbackDispatcher(this, 4);
        if (!this.adapterCreated) {
            this.adapterCreated = true;
            Boolean multiAnswer = Boolean.valueOf(true);
            // The adapter takes the question's answer list and the dispatcher built with code 4,
            // and it starts with empty holder lists.
            AllergenAdapter allergenAdapter = new AllergenAdapter();
            allergenAdapter.multiAnswer = multiAnswer;
            allergenAdapter.question = question;
            allergenAdapter.allergens = question.getAnswers();
            allergenAdapter.multiAnswer = question.getMultiAnswer();
            allergenAdapter.boundHolders = new ArrayList<>();
            allergenAdapter.holders = new ArrayList<>();
            allergenAdapter.listener = callback;
            this.adapter = allergenAdapter;
        }
        // Set on every view creation, because each new view has a new RecyclerView even when the
        // adapter is reused.
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onPageAdvanced() {
        // Calls DisplayUtils.hideKeyboard with the host activity.
        DisplayUtils.hideKeyboard(getActivity());
    }

    /**
     * Becoming visible on the last page sets the buttons to match the current selection, then
     * relabels the next button with R.string.opslaan.
     */
    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        if (isVisible) {
            if (SurveyState.INSTANCE.isOnLastPage()) {
                // Repeats the three-way button rule from onCreateView, because the selection may
                // have changed since the view was built. The buttons must already exist when this
                // runs with true.
                if (!this.selectedAnswers.isEmpty()) {
                    this.secondaryButton.setVisibility(View.INVISIBLE);
                    this.primaryButton.setVisibility(View.VISIBLE);
                    this.primaryButton.setEnabled(true);
                } else if (this.question.getCanPass()) {
                    this.primaryButton.setVisibility(View.INVISIBLE);
                    this.secondaryButton.setVisibility(View.VISIBLE);
                } else {
                    this.primaryButton.setEnabled(false);
                }
                if (SurveyState.INSTANCE.isOnLastPage()) {
                    this.primaryButton.setText(getString(R.string.opslaan));
                }
            }
        }
    }

    /**
     * With an empty selection, the question is submitted only if it can be passed; otherwise
     * success stays true and nothing is sent. With a non-empty selection, every question answer
     * whose key equals a selected answer's key is flagged, and then the question is submitted. For
     * example, a selection [B] against answers [A, B, C] sets only B, and A and C keep their
     * existing flags.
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
                // The question's answer list must be non-null, and each of its answers must have a
                // non-null key, because equals is called on that key.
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
        // The selection is stored even when nothing was submitted, so the next view creation
        // restores it. A false submit result triggers SurveyState.markLoaded.
        SurveyState.INSTANCE.savedAnswers.put(question.getQuestionKey(), this.selectedAnswers);
        if (!success) {
            SurveyState.INSTANCE.markLoaded();
        }
    }

}
