package app.survey2;

import android.view.View;

import com.pelrolor.ixdato.R;

import app.ixdato.ui.DialogButtonListener;

/**
 * Mode 0 shows the question's more-info text in an alert. Any other mode, the next and done
 * buttons, submits the answers.
 */
public final class SurveyQuestionClickListener implements View.OnClickListener {

    public final SurveyQuestionFragment owner;
    public final int mode;
    @Override
    public void onClick(View view) {

        switch (mode) {
        case 0:
            I.g builder = new I.g(this.owner.requireContext());
            f.b_2 params = (f.b_2) builder.c;

            builder.m(R.string.information);
            params.g = this.owner.question.getTitleMoreInfo();
            builder.l(android.R.string.yes, new DialogButtonListener(2));
            params.c = android.R.drawable.ic_dialog_info;
            builder.n();
            break;
        case 1:
            this.owner.submitAnswers();
            break;
        default:
            this.owner.submitAnswers();
        }
    }

    public SurveyQuestionClickListener(SurveyQuestionFragment listener, int clickMode) {
        mode = clickMode;
        owner = listener;
    }
}
