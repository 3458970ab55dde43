/*
 * Handles taps that close screens, reset a password, start recipe rating or select survey answers,
 * with the action code choosing how target is cast. Password reset checks the email before calling
 * the API, and rating puts a callback in a static holder before starting the rating activity. The
 * answer path keeps checkboxes, each answer's selected flag, the adapter's previouslySelected list
 * and SurveyState's extra questions in step, then reports the list through adapter.onChange.
 */
package app.ixdato.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.ChatUnreadNotificationActivity;
import com.pelrolor.ixdato.ForgetPasswordActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.RateRecipeActivity;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;

import java.util.Iterator;

import app.prefs.AppPreferences;
import app.core.CallbackHolder;
import app.mealdetail.MealDetailFragment;
import app.survey.SurveyState;
import app.survey2.AnswerAdapter2;
import app.survey2.AnswerViewHolder2;

/**
 * One listener for many buttons; action decides how target is cast. Codes 0 to 2 and 5 to 8 are
 * fixed, and any other code treats target as an answer view holder.
 */
public final class ClickListener implements View.OnClickListener {

	public final Object target;

	public final int action;

	public ClickListener(Object target, int code) {
		this.action = code;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
		case 0:
			((ChatUnreadNotificationActivity) this.target).finish();
			break;
		case 1:
			((ForgetPasswordActivity) this.target).finish();
			break;
		case 2: {
			PasswordResetFragment fragment = (PasswordResetFragment) this.target;
			String email = fragment.emailField.getText().toString();
			// An invalid address shows an error and sends no request; otherwise loading is shown
			// first, and the callback gets this listener and the email.
			if (!StringUtils.isValidEmail(email))
				PasswordResetFragment.showError(fragment, fragment.getString(R.string.invalid_email));
			else {
				fragment.setLoading(true);
				APIHelper.getInstance().resetPassword(email, new MultiActionCallback(0, this, email));
			}
			break;
		}
		case 5:
			((ActionMode) this.target).finish();
			break;
		case 6:
			((Toolbar) this.target).collapseActionView();
			break;
		case 7:
			((AlertDialog) this.target).dismiss();
			break;
		case 8: {
			MealDetailFragment fragment = (MealDetailFragment) this.target;
			fragment.showActionAlert("rate");
			fragment.loadingProgress.setVisibility(View.VISIBLE);
			fragment.actionLabel.setVisibility(View.INVISIBLE);
			// The callback is stored in the static CallbackHolder before the rating activity
			// starts, overwriting any earlier one; the result comes back under request code 9.
			CallbackHolder.callback = new ActionCallback(this, 13);
			Intent intent = new Intent(fragment.getActivity(), RateRecipeActivity.class);
			intent.putExtra("comment", fragment.comment);
			fragment.startActivityForResult(intent, 9);
			break;
		}
		default: {
			// The checkbox is found in the clicked view, while the animation below uses the
			// holder's checkbox.
			final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
			AnswerViewHolder2 holder = (AnswerViewHolder2) this.target;
			View view = holder.checkBox;
			EditText editText = holder.freeTextInput;
			AnswerAdapter2 adapter = holder.adapter;
			final NutritionalAnswer answer = (NutritionalAnswer) adapter.answers.get(holder.getAdapterPosition());
			// Single-answer questions: clear the selection list and uncheck every tracked holder;
			// each other bound answer is deselected, hides its free text and drops its extra
			// question. The tapped answer keeps its flag, so tapping a selected one still
			// deselects it below.
			if (!adapter.multiAnswer) {
				adapter.previouslySelected.clear();
				Iterator i = adapter.viewHolders.iterator();
				while (i.hasNext()) {
					AnswerViewHolder2 vh = ((AnswerViewHolder2) i.next());
					vh.checkBox.setChecked(false);
					// Position -1 means the holder is not bound to a row, so it is only unchecked.
					if ((vh.getAdapterPosition() != -1) && (holder.getAdapterPosition() != vh.getAdapterPosition())) {
						NutritionalAnswer nutritionalAnswer = (NutritionalAnswer) adapter.answers.get(vh.getAdapterPosition());
						nutritionalAnswer.setSelected(Boolean.valueOf(false));
						vh.freeTextInput.setVisibility(View.GONE);
						NutritionalAnswer nutritionalAnswer2 = (NutritionalAnswer) adapter.answers.get(vh.getAdapterPosition());
						if (nutritionalAnswer2.getExtraQuestion() != null)
							SurveyState.removeQuestion(nutritionalAnswer2.getExtraQuestion());
					}
				}
			}
			if (!answer.getSelected()) {
				if (adapter.question.getMaxAnswers() != null) {
					// With a limit, a new pick is allowed only while fewer answers are chosen;
					// e.g. limit 2 with two chosen shows the warning and leaves the selection
					// unchanged.
					if (adapter.previouslySelected.size() < adapter.question.getMaxAnswers()) {
						checkBox.setChecked(true);
						view.animate();
						answer.setSelected(true);
						adapter.previouslySelected.add(answer);
						if (answer.getExtraQuestion() != null) {
							SurveyState.insertQuestionAfterCurrent(answer.getExtraQuestion());
						}
					} else {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
						alertDialog.setTitle(R.string.warning);
						alertDialog.setMessage(adapter.context.getString(R.string.cannot_select_correct_number_answer, adapter.question.getMaxAnswers().toString()));
						alertDialog.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
						alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
						alertDialog.show();
					}
				} else {
					checkBox.setChecked(true);
					view.animate();
					answer.setSelected(true);
					adapter.previouslySelected.add(answer);
					if (answer.getExtraQuestion() != null)
						SurveyState.insertQuestionAfterCurrent(answer.getExtraQuestion());
				}
				// Reached after both branches above, the refused one included.
				adapter.onChange.updateItems(adapter.previouslySelected);
				// The free-text field shows only for answers whose input has a non-empty hint.
				if (editText.getHint() != null && !editText.getHint().toString().isEmpty()) {
					editText.setVisibility(View.VISIBLE);
				}
			} else {
				checkBox.setChecked(false);
				view.animate();
				answer.setSelected(false);
				adapter.previouslySelected.remove(answer);
				if (answer.getExtraQuestion() != null)
					SurveyState.removeQuestion(answer.getExtraQuestion());
				adapter.onChange.updateItems(adapter.previouslySelected);
				if (editText.getHint() != null && !editText.getHint().toString().isEmpty()) {
					editText.setVisibility(View.GONE);
				}
			}
			// A stored searchValue flag triggers one extra scroll pass, and removing it at the end
			// keeps that to one pass.
			if (AppPreferences.getBoolean("searchValue", false)) {
				adapter.onChange.updateItems(adapter.previouslySelected);
				adapter.recyclerView.scrollToPosition(adapter.answers.indexOf(answer));
				// Offset is half the column count, made even by stepping down: 6 columns give 3,
				// then 2.
				int answerTabPosition = adapter.columnCount / 2;

				if (answerTabPosition % 2 != 0)
					answerTabPosition--;

				int j;
				// j steps toward the offset and ends equal to it, so the scroll below targets the
				// answer index plus the offset, the same value as newPos.
				for (j = adapter.answers.indexOf(answer); j != answerTabPosition; ) {
					if (j > answerTabPosition) {
						j--;
					} else if (j < answerTabPosition)
						j++;
				}
				int newPos = adapter.answers.indexOf(answer) + answerTabPosition;

				// Example: answer at index 4 with offset 2 gives 6, so the scroll runs only when
				// there are more than 6 answers.
				if (adapter.answers.size() > newPos) {
					adapter.recyclerView.scrollToPosition(adapter.answers.indexOf(answer) + j);
				}
				AppPreferences.remove("searchValue");
			}
		}
		}
	}
}
