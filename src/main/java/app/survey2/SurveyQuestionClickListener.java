/*
 * Handles clicks for a SurveyQuestionFragment. Mode 0, used for the info icon and title, shows the
 * question's more-info text in a dialog. Modes 1 and 2, used by the next and done buttons, both
 * submit the answers.
 */
package app.survey2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelrolor.ixdato.R;

import app.ixdato.ui.DialogButtonListener;

public final class SurveyQuestionClickListener implements View.OnClickListener {

    public final SurveyQuestionFragment owner;
    public final int mode;
    @Override
    public void onClick(View view) {

        switch (mode) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.requireContext());

            builder.setTitle(R.string.information);
            builder.setMessage(this.owner.question.getTitleMoreInfo());
            builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.show();
            break;
        case 1:
            this.owner.submitAnswers();
            break;
        // Any mode other than 0 or 1 submits as well.
        default:
            this.owner.submitAnswers();
        }
    }

    public SurveyQuestionClickListener(SurveyQuestionFragment listener, int clickMode) {
        mode = clickMode;
        owner = listener;
    }
}
