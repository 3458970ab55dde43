package app.ixdato.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.ChatUnreadNotificationActivity;
import com.pelrolor.ixdato.ForgetPasswordActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.RateRecipeActivity;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.google.android.material.datepicker.l_2;

import java.util.Iterator;

import app.prefs.AppPreferences;
import app.core.CallbackHolder;
import app.mealdetail.MealDetailFragment;
import app.survey.SurveyState;
import app.survey2.AnswerAdapter2;
import app.survey2.AnswerViewHolder2;
import l.Y0_2;

/**
 * One listener for many buttons; action decides how target is cast. Codes 0 to 8 are fixed, and
 * any other code treats target as an answer view holder.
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
			// An invalid email shows an error and sends nothing. A valid one turns on loading
			// before the request.
			if (!StringUtils.isValidEmail(email))
				PasswordResetFragment.showError(fragment, fragment.getString(R.string.invalid_email));
			else {
				fragment.setLoading(true);
				APIHelper.getInstance().resetPassword(email, new ResetPasswordCallback(0, this, email));
			}
			break;
		}
		case 3: {
			l_2 materialDatePicker = (l_2) this.target;
			l_2.a_2 mode = materialDatePicker.f;
			l_2.a_2 a_22 = l_2.a_2.YEAR;
			// Switches between year and day modes; any other mode is left as is.
			if (mode == a_22)
				materialDatePicker.t(l_2.a_2.DAY);
			else if (mode == l_2.a_2.DAY)
				materialDatePicker.t(a_22);
			break;
		}
		case 4: {
            f.d_2 dialogController = (f.d_2) this.target;
            Message m;
            // Sends the message paired with the clicked view, if one is set. The message on G with
            // what 1 goes out after every click, even for an unmatched view.
            if (v == dialogController.j && dialogController.l != null)
                m = Message.obtain(dialogController.l);
            else
                if (v == dialogController.m && dialogController.o != null) {
                    m = Message.obtain(dialogController.o);
                    
                } else if (v == dialogController.p && dialogController.r != null) {
                    m = Message.obtain(dialogController.r);
                    
                } else
                    m = null;
            if (m != null)
                m.sendToTarget();

            dialogController.G.obtainMessage(1, dialogController.b).sendToTarget();
        }
		break;
		case 5:
			((j.a_2) this.target).a();
			break;
		case 6: {
			k.o expandedActionView;
			// Collapses only when both S and its b are non-null.
			Y0_2 expandedPopupContainer = ((Toolbar) this.target).S;
			if (expandedPopupContainer == null)
				expandedActionView = null;
			else
				expandedActionView = expandedPopupContainer.b;

			if (expandedActionView != null)
				expandedActionView.collapseActionView();
			break;
		}
		case 7:
			((f.e_2) this.target).dismiss();
			break;
		case 8: {
			MealDetailFragment fragment = (MealDetailFragment) this.target;
			fragment.showActionAlert("rate");
			fragment.loadingProgress.setVisibility(View.VISIBLE);
			fragment.actionLabel.setVisibility(View.INVISIBLE);
			// The callback is stored before the rating screen starts; the result comes back with
			// request code 9.
			CallbackHolder.callback = new RatingCallback(this, 13);
			Intent intent = new Intent(fragment.getActivity(), RateRecipeActivity.class);
			intent.putExtra("comment", fragment.comment);
			fragment.startActivityForResult(intent, 9);
			break;
		}
		default: {
			final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
			AnswerViewHolder2 holder = (AnswerViewHolder2) this.target;
			View view = holder.checkBox;
			EditText editText = holder.freeTextInput;
			AnswerAdapter2 adapter = holder.adapter;
			final NutritionalAnswer answer = (NutritionalAnswer) adapter.answers.get(holder.c());
			// Single-answer mode unchecks every box and clears the selection. Other rows also lose
			// their selected flag, free text and extra question. The clicked answer keeps its
			// flag, so clicking it again still takes the deselect branch.
			if (!adapter.multiAnswer) {
				adapter.previouslySelected.clear();
				Iterator i = adapter.viewHolders.iterator();
				while (i.hasNext()) {
					AnswerViewHolder2 vh = ((AnswerViewHolder2) i.next());
					vh.checkBox.setChecked(false);
					if ((vh.c() != -1) && (holder.c() != vh.c())) {
						NutritionalAnswer nutritionalAnswer = (NutritionalAnswer) adapter.answers.get(vh.c());
						nutritionalAnswer.setSelected(Boolean.valueOf(false));
						vh.freeTextInput.setVisibility(View.GONE);
						NutritionalAnswer nutritionalAnswer2 = (NutritionalAnswer) adapter.answers.get(vh.c());
						if (nutritionalAnswer2.getExtraQuestion() != null)
							SurveyState.removeQuestion(nutritionalAnswer2.getExtraQuestion());
					}
				}
			}
			if (!answer.getSelected()) {
				if (adapter.question.getMaxAnswers() != null) {
					// The limit counts previouslySelected: with a maximum of 2 and two chosen, a
					// third choice shows the warning instead.
					if (adapter.previouslySelected.size() < adapter.question.getMaxAnswers()) {
						checkBox.setChecked(true);
						view.animate();
						answer.setSelected(true);
						adapter.previouslySelected.add(answer);
						if (answer.getExtraQuestion() != null) {
							SurveyState.insertQuestionAfterCurrent(answer.getExtraQuestion());
						}
					} else {
						I.g alertDialog = new I.g(adapter.context);
						f.b_2 params = (f.b_2) alertDialog.c;
						alertDialog.m(R.string.warning);
						params.g = adapter.context.getString(R.string.cannot_select_correct_number_answer, adapter.question.getMaxAnswers().toString());
						alertDialog.l(android.R.string.yes, new DialogButtonListener(2));
						params.c = android.R.drawable.ic_dialog_alert;
						alertDialog.n();
					}
				} else {
					checkBox.setChecked(true);
					view.animate();
					answer.setSelected(true);
					adapter.previouslySelected.add(answer);
					if (answer.getExtraQuestion() != null)
						SurveyState.insertQuestionAfterCurrent(answer.getExtraQuestion());
				}
				// Runs after a select, and also after a rejected one. Free text is shown only when
				// its hint is non-empty.
				adapter.onChange.onAnswersChanged(adapter.previouslySelected);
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
				adapter.onChange.onAnswersChanged(adapter.previouslySelected);
				if (editText.getHint() != null && !editText.getHint().toString().isEmpty()) {
					editText.setVisibility(View.GONE);
				}
			}
			// A one-shot flag: it scrolls once and is then removed.
			if (AppPreferences.getBoolean("searchValue", false)) {
				adapter.onChange.onAnswersChanged(adapter.previouslySelected);
				adapter.recyclerView.i0(adapter.answers.indexOf(answer));
				// Half the column count, rounded down to an even number: 6 columns give 2 and 8
				// give 4.
				int answerTabPosition = adapter.columnCount / 2;

				if (answerTabPosition % 2 != 0)
					answerTabPosition--;

				int j;
				// j always ends equal to answerTabPosition.
				for (j = adapter.answers.indexOf(answer); j != answerTabPosition; ) {
					if (j > answerTabPosition) {
						j--;
					} else if (j < answerTabPosition)
						j++;
				}
				int newPos = adapter.answers.indexOf(answer) + answerTabPosition;

				// Scrolls further only if the target is inside the list. For example, with 6
				// columns, answer index 5 and 10 answers, it scrolls to 7.
				if (adapter.answers.size() > newPos) {
					adapter.recyclerView.i0(adapter.answers.indexOf(answer) + j);
				}
				AppPreferences.remove("searchValue");
			}
		}
		}
	}
}
