/*
 * Routes clicks from a TextQuestionFragment using the code given at construction. Code 0 shows the
 * more-info dialog. Code 1 and every other code submit the question and store the fragment's
 * selection in SurveyState.savedAnswers under the question key. The fragment uses 1 for its
 * primary button and 2 for its secondary one, so both run the same submit path.
 */
package app.survey2;

import android.view.View;

import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import androidx.appcompat.app.AlertDialog;
import app.ixdato.ui.DialogButtonListener;
import app.survey.BaseQuestionFragment;
import app.survey.SurveyState;

public final class QuestionClickListener implements View.OnClickListener {
    // 0: more-info dialog, 1: next button, otherwise: skip button
    public final int actionId;
    public final TextQuestionFragment fragment;

    public QuestionClickListener(TextQuestionFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                TextQuestionFragment fragment = this.fragment;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                // The dialog title is a fixed resource id and the message is the question's
                // more-info text.
                builder.setTitle(2131886425);
                String titleMoreInfo = fragment.question.getTitleMoreInfo();
                builder.setMessage(titleMoreInfo);
                builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.show();
                return;
            }
            case 1: {
                TextQuestionFragment fragment = this.fragment;
                NutritionalQuestion question = fragment.question;
                // Submits regardless of the selection or the question's canPass flag. The returned
                // result is ignored, so markLoaded is never called on this path.
                BaseQuestionFragment.submitAnswer(question);
                // The selection is stored after submitting, so the fragment's next view creation
                // restores it.
                SurveyState.INSTANCE.savedAnswers.put(question.getQuestionKey(), fragment.selectedAnswers);
                return;
            }
            default: {
                TextQuestionFragment fragment = this.fragment;
                NutritionalQuestion question = fragment.question;
                BaseQuestionFragment.submitAnswer(question);
                SurveyState.INSTANCE.savedAnswers.put(question.getQuestionKey(), fragment.selectedAnswers);
                return;
            }
        }
    }

}
