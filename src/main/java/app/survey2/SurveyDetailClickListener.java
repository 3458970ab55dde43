package app.survey2;

import android.view.View;

import com.pelrolor.ixdato.R;

import app.ixdato.ui.DialogButtonListener;

/**
 * Mode 0 shows the ChoiceQuestionFragment question's more-info text in an alert. Any other mode
 * saves the answers.
 */
public final class SurveyDetailClickListener implements View.OnClickListener {

    public final ChoiceQuestionFragment owner;
    public final int mode;
    @Override
    public void onClick(View view) {
        switch (mode) {
        case 0:
            I.g builder = new I.g(owner.requireContext());
            f.b_2 params = (f.b_2) builder.c;

            builder.m(R.string.information);
            params.g = owner.question.getTitleMoreInfo();
            builder.l(android.R.string.yes, new DialogButtonListener(2));
            params.c = android.R.drawable.ic_dialog_info;
            builder.n();
            break;
        case 1:
            this.owner.saveAnswers();
            break;
        default:
            this.owner.saveAnswers();
        }
    }

    public SurveyDetailClickListener(ChoiceQuestionFragment listener, int clickMode) {
        mode = clickMode;
        owner = listener;
    }
}
