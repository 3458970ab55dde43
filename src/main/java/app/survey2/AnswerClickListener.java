/*
 * Toggles an answer's selection when a row or its checkbox is tapped. It keeps the checkbox, the
 * answer's selected flag, the adapter's selectedAnswers list, follow-up questions in SurveyState
 * and the free-text field in step. Both modes run the same sequence: look up the answer from the
 * holder's adapter position, clear every other bound row in single-answer mode, select or deselect
 * the tapped answer within maxAnswers, and finally report selectedAnswers to the adapter's
 * listener. They differ in where the checkbox comes from, in how free-text fields are hidden, and
 * in resetting a checkbox the platform already toggled.
 */
package app.survey2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;

import app.mealdetail.CallbackDispatcher;
import app.survey.SurveyState;
import app.ixdato.ui.DialogButtonListener;

public final class AnswerClickListener implements View.OnClickListener {

    public final AnswerViewHolder holder;
    // 0: click on the whole row, otherwise: click on the check box itself
    public final int mode;
    @Override
    public void onClick(View view) {
        CheckBox checkBox;

        switch (mode) {
        case 0:
            // A row click finds its checkbox by looking it up inside the clicked row view.
            checkBox = view.findViewById(R.id.checkBox);
            EditText freeText = holder.freeTextView;
            AnswerAdapter adapter = holder.adapter;

            // holder.getAdapterPosition() must be a valid index here; a holder no longer in the
            // adapter reports -1, and answers.get would then throw.
            holder.selectedAnswer = adapter.answers.get(holder.getAdapterPosition());

            if (!adapter.multiAnswer) {
                // Single-answer mode empties the selection first, so at most the tapped answer can
                // end up selected.
                adapter.selectedAnswers.clear();
                for (RecyclerView.ViewHolder recyclerViewHolder : adapter.viewHolders) {
                    if (!(recyclerViewHolder instanceof AnswerViewHolder))
                        continue;

                    CheckBox otherCheckBox = ((AnswerViewHolder) recyclerViewHolder).checkBox;
                    // Every bound row is unchecked, the tapped one included; the tapped row is
                    // checked again below if it is being selected.
                    otherCheckBox.setChecked(false);
                    otherCheckBox.jumpDrawablesToCurrentState();

                    // -1 is RecyclerView's NO_POSITION for holders no longer in the adapter. Those
                    // holders and the tapped row are skipped, so the tapped answer keeps its
                    // selected flag for the toggle test below.
                    if (recyclerViewHolder.getAdapterPosition() == -1 || holder.getAdapterPosition() == recyclerViewHolder.getAdapterPosition())
                        continue;
                    adapter.answers.get(recyclerViewHolder.getAdapterPosition()).setSelected(false);
                    if (adapter.answers.get(recyclerViewHolder.getAdapterPosition()).getExtraQuestion() != null) {
                        // Deselecting another answer also removes any follow-up question it had
                        // added to the survey.
                        SurveyState.removeQuestion(adapter.answers.get(recyclerViewHolder.getAdapterPosition()).getExtraQuestion());
                    }
                }
            }

            // Example in single-answer mode: tapping an already selected answer leaves its flag
            // true, so control goes to the deselect branch and the question ends with no answer.
            // Tapping an unselected answer selects it.
            if (!holder.selectedAnswer.getSelected()) {
                if (adapter.maxAnswers != null) {
                    // With maxAnswers 3 and three answers already chosen, 3 < 3 fails and the
                    // dialog is shown instead of selecting. In single-answer mode the list was
                    // just emptied, so any limit of 1 or more passes.
                    if (adapter.selectedAnswers.size() < adapter.maxAnswers) {
                        // A follow-up question is inserted only when it has an answers list, while
                        // removal below only checks that it exists.
                        if (holder.selectedAnswer.getExtraQuestion() != null && holder.selectedAnswer.getExtraQuestion().getAnswers() != null)
                            SurveyState.insertQuestionAfterCurrent(holder.selectedAnswer.getExtraQuestion());

                        adapter.selectedAnswers.add(holder.selectedAnswer);
                        holder.selectedAnswer.setSelected(true);
                        checkBox.setChecked(true);
                        checkBox.jumpDrawablesToCurrentState();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

                        builder.setTitle(R.string.max_answers);
                        // The limit is passed as text into the one_to_max string, e.g. "3" for
                        // maxAnswers 3.
                        builder.setMessage(adapter.context.getString(R.string.one_to_max, adapter.maxAnswers.toString()));
                        // The positive button is wired to DialogButtonListener with mode 2.
                        builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.show();
                    }
                } else {
                    if (holder.selectedAnswer.getExtraQuestion() != null && holder.selectedAnswer.getExtraQuestion().getAnswers() != null)
                        SurveyState.insertQuestionAfterCurrent(holder.selectedAnswer.getExtraQuestion());

                    checkBox.setChecked(true);
                    checkBox.jumpDrawablesToCurrentState();
                    holder.selectedAnswer.setSelected(true);
                    adapter.selectedAnswers.add(holder.selectedAnswer);
                }

                // A non-empty hint marks a free-text answer, as set by AnswerAdapter, so its field
                // is shown once the answer is selected.
                if (freeText.getHint() != null && !freeText.getHint().toString().isEmpty()) {
                    freeText.setVisibility(View.VISIBLE);
                } else {
                    // In single-answer mode, choosing a plain answer hides the free text of the
                    // adapter's activeTextHolder, since only one answer can be chosen.
                    if (!adapter.multiAnswer) {
                        if (adapter.activeTextHolder != null && adapter.activeTextHolder.freeTextView.getVisibility() == View.VISIBLE) {
                            adapter.activeTextHolder.freeTextView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (holder.selectedAnswer.getExtraQuestion() != null)
                    SurveyState.removeQuestion(holder.selectedAnswer.getExtraQuestion());

                checkBox.setChecked(false);
                checkBox.jumpDrawablesToCurrentState();
                holder.selectedAnswer.setSelected(false);
                // remove uses equals, so it drops the first entry equal to this answer.
                adapter.selectedAnswers.remove(holder.selectedAnswer);

                if (freeText.getHint() != null && !freeText.getHint().toString().isEmpty())
                    freeText.setVisibility(View.GONE);
            }

            // The listener receives the adapter's whole current selection after every tap,
            // including taps that hit the limit and changed nothing.
            adapter.listener.updateItems(adapter.selectedAnswers);
            break;
        default:
            // Checkbox clicks use the holder's own checkbox. By the time this runs, CompoundButton
            // has already toggled it, so every branch below sets its state explicitly.
            freeText = holder.freeTextView;
            checkBox = holder.checkBox;
            adapter = holder.adapter;

            holder.selectedAnswer = adapter.answers.get(holder.getAdapterPosition());

            if (!adapter.multiAnswer) {
                adapter.selectedAnswers.clear();
                for (RecyclerView.ViewHolder recyclerViewHolder : adapter.viewHolders) {
                    if (!(recyclerViewHolder instanceof AnswerViewHolder))
                        continue;

                    CheckBox otherCheckBox = ((AnswerViewHolder) recyclerViewHolder).checkBox;
                    otherCheckBox.setChecked(false);
                    otherCheckBox.jumpDrawablesToCurrentState();
                    ((AnswerViewHolder) recyclerViewHolder).freeTextView.setVisibility(View.GONE);

                    if (recyclerViewHolder.getAdapterPosition() == -1 || holder.getAdapterPosition() == recyclerViewHolder.getAdapterPosition())
                        continue;
                    adapter.answers.get(recyclerViewHolder.getAdapterPosition()).setSelected(false);
                    if (adapter.answers.get(recyclerViewHolder.getAdapterPosition()).getExtraQuestion() != null) {
                        SurveyState.removeQuestion(adapter.answers.get(recyclerViewHolder.getAdapterPosition()).getExtraQuestion());
                    }
                }
            }

            if (!holder.selectedAnswer.getSelected()) {
                if (adapter.maxAnswers != null) {
                    if (adapter.selectedAnswers.size() < adapter.maxAnswers) {
                        if (holder.selectedAnswer.getExtraQuestion() != null && holder.selectedAnswer.getExtraQuestion().getAnswers() != null)
                            SurveyState.insertQuestionAfterCurrent(holder.selectedAnswer.getExtraQuestion());

                        // Any checked-change listener is cleared first so the setChecked calls
                        // below do not fire it.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(true);
                        checkBox.jumpDrawablesToCurrentState();
                        holder.selectedAnswer.setSelected(true);
                        adapter.selectedAnswers.add(holder.selectedAnswer);
                    } else {
                        // The tap already checked the box, so it is unchecked again before the
                        // limit dialog appears.
                        checkBox.setChecked(false);
                        checkBox.jumpDrawablesToCurrentState();

                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

                        builder.setTitle(R.string.max_answers);
                        builder.setMessage(adapter.context.getString(R.string.one_to_max, adapter.maxAnswers.toString()));
                        builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.show();
                    }
                } else {
                    if (holder.selectedAnswer.getExtraQuestion() != null && holder.selectedAnswer.getExtraQuestion().getAnswers() != null)
                        SurveyState.insertQuestionAfterCurrent(holder.selectedAnswer.getExtraQuestion());

                    checkBox.setChecked(true);
                    checkBox.jumpDrawablesToCurrentState();
                    holder.selectedAnswer.setSelected(true);
                    adapter.selectedAnswers.add(holder.selectedAnswer);
                }

                if (freeText.getHint() != null && !freeText.getHint().toString().isEmpty()) {
                    freeText.setVisibility(View.VISIBLE);
                } else {
                    // A null hint skips this step. An empty hint hides activeTextHolder's field
                    // whether or not the question allows several answers, so activeTextHolder must
                    // be non-null here.
                    if (freeText.getHint() != null) {
                        if (adapter.activeTextHolder.freeTextView.getVisibility() == View.VISIBLE) {
                            adapter.activeTextHolder.freeTextView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (holder.selectedAnswer.getExtraQuestion() != null)
                    SurveyState.removeQuestion(holder.selectedAnswer.getExtraQuestion());

                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                checkBox.jumpDrawablesToCurrentState();
                holder.selectedAnswer.setSelected(false);
                adapter.selectedAnswers.remove(holder.selectedAnswer);

                if (freeText.getHint() != null && !freeText.getHint().toString().isEmpty())
                    freeText.setVisibility(View.GONE);
            }

            CallbackDispatcher listener = adapter.listener;
            listener.updateItems(adapter.selectedAnswers);
        }
    }

    public AnswerClickListener(AnswerViewHolder answerViewHolder, int clickMode) {
        mode = clickMode;
        holder = answerViewHolder;
    }
}
