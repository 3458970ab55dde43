package app.survey2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.ArrayList;
import java.util.List;

import app.ixdato.ui.DialogButtonListener;
import app.mealdetail.EditorActionHandler;
import app.survey.BaseQuestionFragment;
import app.survey.SurveyState;

/**
 * Survey page for a "free_text" question: the user types the answer, which is sent as the free
 * text of the question's answer. Skip (shown only when the question can be passed) sends it empty.
 */
public final class PlainTextQuestionFragment extends BaseQuestionFragment {
    public NutritionalQuestion question;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView infoIcon;
    public EditText inputField;
    public AppCompatButton primaryButton;
    public AppCompatButton secondaryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NutritionalQuestion question = this.question;
        View view = inflater.inflate(R.layout.fragment_plain_text_question, container, false);
        this.titleView = view.findViewById(R.id.questionTitle);
        this.subtitleView = view.findViewById(R.id.questionSubtitle);
        this.inputField = view.findViewById(R.id.plain_text_input);
        // The keyboard's done action (or Enter) closes the keyboard and leaves the field.
        this.inputField.setOnEditorActionListener(new EditorActionHandler(this, 2));
        this.primaryButton = view.findViewById(R.id.volgende_button);
        this.secondaryButton = view.findViewById(R.id.skip_button);
        this.infoIcon = view.findViewById(R.id.info_icon);
        // As on the other question pages, the literal text "null" counts as no extra info.
        if (question.getTitleMoreInfo() != null && !question.getTitleMoreInfo().isEmpty() && !question.getTitleMoreInfo().equals("null")) {
            this.infoIcon.setVisibility(View.VISIBLE);
            this.infoIcon.setOnClickListener(v -> showMoreInfo());
        }
        this.titleView.setOnClickListener(v -> showMoreInfo());
        this.titleView.setText(question.getTitle());
        this.subtitleView.setText(question.getSubtitle());
        // A text typed before (the page was left and shown again) is put back.
        NutritionalAnswer answer = textAnswer();
        if (answer != null && answer.getFreeText() != null) {
            this.inputField.setText(answer.getFreeText());
        }
        this.secondaryButton.setVisibility(question.getCanPass() ? View.VISIBLE : View.INVISIBLE);
        this.primaryButton.setOnClickListener(v -> saveAnswer(this.inputField.getText().toString().trim()));
        this.secondaryButton.setOnClickListener(v -> saveAnswer(""));
        return view;
    }

    @Override
    public void onPageAdvanced() {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        if (isVisible && SurveyState.INSTANCE.isOnLastPage()) {
            this.primaryButton.setText(getString(R.string.opslaan));
        }
    }

    public void showMoreInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.information);
        builder.setMessage(this.question.getTitleMoreInfo());
        builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.show();
    }

    /**
     * The answer that carries the typed text: the question's first one, or null when it has none.
     */
    public NutritionalAnswer textAnswer() {
        List<NutritionalAnswer> answers = this.question.getAnswers();
        return answers == null || answers.isEmpty() ? null : answers.get(0);
    }

    /**
     * An empty text on a question that cannot be passed is not sent. Otherwise the text goes into
     * the answer (selected only when not empty) and the question is submitted; when that was the
     * last page the survey is marked loaded.
     */
    public void saveAnswer(String text) {
        if (text.isEmpty() && !this.question.getCanPass()) {
            return;
        }
        NutritionalAnswer answer = textAnswer();
        ArrayList<NutritionalAnswer> selected = new ArrayList<>();
        if (answer != null) {
            answer.setFreeText(text);
            answer.setSelected(!text.isEmpty());
            if (!text.isEmpty()) {
                selected.add(answer);
            }
        }
        boolean advanced = BaseQuestionFragment.submitAnswer(this.question);
        // Saved under the question key like the other pages, so a second submit replaces the
        // first instead of adding the question again.
        SurveyState.INSTANCE.savedAnswers.put(this.question.getQuestionKey(), selected);
        if (!advanced) {
            SurveyState.INSTANCE.markLoaded();
        }
    }
}
