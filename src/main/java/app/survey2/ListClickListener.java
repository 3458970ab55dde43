/*
 * Routes clicks from a ListQuestionFragment using the code given at construction: 0 opens the
 * more-info dialog and any other code calls saveAnswers. The fragment uses 0 for the title and
 * info icon, and 1 and 2 for its primary and secondary buttons, so both buttons save.
 */
package app.survey2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.ixdato.ui.DialogButtonListener;

public final class ListClickListener implements View.OnClickListener {
    // 0: more-info dialog, otherwise: save answers
    public final int actionId;
    public final ListQuestionFragment fragment;

    public ListClickListener(ListQuestionFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                ListQuestionFragment fragment = this.fragment;
                // The dialog title is a fixed resource id and the message is the question's
                // more-info text.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(2131886425);
                String titleMoreInfo = fragment.question.getTitleMoreInfo();
                builder.setMessage(titleMoreInfo);
                builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.show();
                return;
            }
            case 1:
                this.fragment.saveAnswers();
                return;
            default:
                this.fragment.saveAnswers();
                return;
        }
    }
}
