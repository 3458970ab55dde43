/*
 * Routes clicks from a FreeTextQuestionFragment using the code given at construction. Code 0
 * clears the input, 1 shows the more-info dialog, and any other code saves the answers. The
 * fragment passes 0 for the input's end icon, 1 for the title and info icon, and 2 and 3 for
 * submit and pass, both of which end in saveAnswers.
 */
package app.survey2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.a2t.a2tlib.tools.DisplayUtils;

import app.ixdato.ui.DialogButtonListener;

public final class FreeTextClickListener implements View.OnClickListener {
    // 0: clear input, 1: more-info dialog, otherwise: save answers
    public final int actionId;
    public final FreeTextQuestionFragment fragment;

    public FreeTextClickListener(FreeTextQuestionFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                FreeTextQuestionFragment fragment = this.fragment;
                DisplayUtils.hideKeyboard(fragment.getActivity());
                // Clears the text and the focus, then points the adapter at the fragment's answers
                // field and redraws every row. If that field is null, the list shows no rows.
                fragment.inputField.setText("");
                fragment.inputField.clearFocus();
                AnswerAdapter2 adapter = fragment.adapter;
                adapter.answers = fragment.answers;
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                FreeTextQuestionFragment fragment = this.fragment;
                // The dialog title comes from a fixed resource id and the message is the
                // question's more-info text. The dialog has one positive button and the standard
                // info icon.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(2131886425);
                String titleMoreInfo = fragment.question.getTitleMoreInfo();
                builder.setMessage(titleMoreInfo);
                builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.show();
                return;
            }
            case 2:
                this.fragment.saveAnswers();
                return;
            default:
                this.fragment.saveAnswers();
                return;
        }
    }

}
