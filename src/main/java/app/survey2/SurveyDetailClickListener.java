/*
 * Handles clicks for a ChoiceQuestionFragment: mode 0 shows an information dialog with the
 * question's more-info text, and every other mode calls saveAnswers on the fragment.
 */
package app.survey2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelrolor.ixdato.R;

import app.ixdato.ui.DialogButtonListener;

public final class SurveyDetailClickListener implements View.OnClickListener {

    public final ChoiceQuestionFragment owner;
    public final int mode;
    @Override
    public void onClick(View view) {
        switch (mode) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());

            builder.setTitle(R.string.information);
            builder.setMessage(owner.question.getTitleMoreInfo());
            builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.show();
            break;
        case 1:
            this.owner.saveAnswers();
            break;
        // Any mode other than 0 or 1 also saves, so an unrecognised mode behaves like mode 1.
        default:
            this.owner.saveAnswers();
        }
    }

    public SurveyDetailClickListener(ChoiceQuestionFragment listener, int clickMode) {
        mode = clickMode;
        owner = listener;
    }
}
