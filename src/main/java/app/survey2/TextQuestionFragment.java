/*
 * Shows a survey question with only a title, a subtitle, an optional info icon and two buttons,
 * and no answer list. When the local selection is empty, a selection saved under the question key
 * is pulled from SurveyState.savedAnswers. QuestionClickListener submits the question and writes
 * that selection back. Unlike the list-based fragments, button visibility here does not depend on
 * the selection.
 */
package app.survey2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.ArrayList;

import app.survey.BaseQuestionFragment;
import app.survey.SurveyState;

public final class TextQuestionFragment extends BaseQuestionFragment {
    public boolean adapterCreated;
    public ImageView infoIcon;
    public NutritionalQuestion question;
    public TextView subtitleView;
    public AppCompatButton primaryButton;
    public ArrayList selectedAnswers;
    public AppCompatButton secondaryButton;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedAnswers = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NutritionalQuestion question = this.question;
        View view = inflater.inflate(R.layout.fragment_default_survey_question, container, false);
        this.titleView = (TextView) view.findViewById(R.id.questionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.questionSubtitle);
        this.primaryButton = (AppCompatButton) view.findViewById(R.id.volgende_button);
        this.secondaryButton = (AppCompatButton) view.findViewById(R.id.skip_button);
        this.infoIcon = (ImageView) view.findViewById(R.id.info_icon);
        // The local selection is replaced by the saved list only when it is empty.
        if (this.selectedAnswers != null) {
            if (this.selectedAnswers.isEmpty()) {
                if (SurveyState.INSTANCE.savedAnswers.containsKey(question.getQuestionKey())) {
                    this.selectedAnswers = (ArrayList) SurveyState.INSTANCE.savedAnswers.get(question.getQuestionKey());
                }
            }
        }
        QuestionClickListener listener = new QuestionClickListener(this, 0);
        // The info icon shows only for more-info text that is non-null, non-empty and not the
        // literal "null". The title gets the dialog listener in every case.
        if (question.getTitleMoreInfo() != null && !question.getTitleMoreInfo().isEmpty() && !"null".equals(question.getTitleMoreInfo())) {
            this.infoIcon.setVisibility(View.VISIBLE);
            this.infoIcon.setOnClickListener(listener);
        }
        this.titleView.setOnClickListener(listener);
        this.titleView.setText(question.getTitle());
        this.subtitleView.setText(question.getSubtitle());
        // Both buttons run the same submit-and-store path in QuestionClickListener, through codes
        // 1 and 2.
        this.primaryButton.setOnClickListener(new QuestionClickListener(this, 1));
        this.secondaryButton.setOnClickListener(new QuestionClickListener(this, 2));
        if (!this.adapterCreated) {
            this.adapterCreated = true;
        }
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
                this.primaryButton.setText(getString(R.string.opslaan));
            }
        }
    }

}
