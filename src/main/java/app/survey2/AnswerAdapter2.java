/*
 * Shows a question's answers as RecyclerView rows, each with a title, a checkbox and a free-text
 * field. The hosting fragment fills the public fields (answers, question, viewHolders,
 * previouslySelected, multiAnswer, onChange) and sets a layout manager before handing the adapter
 * to the RecyclerView. onAttachedToRecyclerView captures that layout manager, and
 * onCreateViewHolder inflates a row and captures the parent's context. onBindViewHolder then fills
 * the row text, styles the free-text field and sets the checkbox from each answer's selected flag.
 */
package app.survey2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.mealdetail.CallbackDispatcher;
import app.ixdato.ui.MultiTextWatcher;
import app.util.StringUtils2;

public final class AnswerAdapter2 extends RecyclerView.Adapter {
    /**
     * Raw list of NutritionalAnswer, and bind casts each element. A null list makes getItemCount
     * report 0 rows.
     */
    public List answers;
    public Context context;
    public int columnCount;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public CallbackDispatcher onChange;
    public Boolean multiAnswer;
    public NutritionalQuestion question;
    /**
     * Answers compared by title, not by key, in onBindViewHolder. Any match sets the bound
     * answer's selected flag to true. The list must be non-null before the first bind.
     */
    public ArrayList previouslySelected;
    /**
     * Gets one entry per bind call, so a holder that is rebound several times appears several
     * times.
     */
    public ArrayList viewHolders;

    @Override
    public int getItemCount() {
        List list = this.answers;
        Integer num = 0;
        return list != null ? this.answers.size() : num;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // onCreateViewHolder reads this layout manager. The fragments call setLayoutManager before
        // setAdapter, which is when this callback runs, so the value is non-null by then.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        AnswerViewHolder2 holder = (AnswerViewHolder2) viewHolder;
        ArrayList previouslySelected = this.previouslySelected;
        View itemView = viewHolder.itemView;
        CompoundButton checkBox = holder.checkBox;
        EditText text = holder.freeTextInput;
        // Stores the bound position on the row as an Integer tag.
        itemView.setTag(Integer.valueOf(index));
        this.viewHolders.add(holder);
        NutritionalAnswer nutritionalAnswer = (NutritionalAnswer) this.answers.get(index);
        String answerString = nutritionalAnswer.getTitle();
        if (nutritionalAnswer.getText() != null) {
            // The answer's text is appended after the title with a " - " separator only when it is
            // non-null and non-empty. Otherwise the title stands alone.
            answerString = !nutritionalAnswer.getText().isEmpty() ? StringUtils2.builderOf(answerString, " - ").append(nutritionalAnswer.getText()).toString() : answerString;
        }
        holder.titleText.setText(answerString);
        // Styling applies only to a free-text type that is non-null, non-empty and not "none". The
        // hint is the placeholder, or four spaces when the placeholder is null. The "textarea"
        // type also gets the input background, 8 px padding on every side, a 160 px minimum height
        // and 14 sp text; unit 2 is scaled pixels.
        if (nutritionalAnswer.getFreeTextType() != null) {
            if (!nutritionalAnswer.getFreeTextType().isEmpty()) {
                if (!nutritionalAnswer.getFreeTextType().equals("none")) {
                    if (nutritionalAnswer.getFreeTextPlaceHolder() != null) {
                        text.setHint(nutritionalAnswer.getFreeTextPlaceHolder());
                        if (nutritionalAnswer.getFreeTextType().equals("textarea")) {
                            text.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_new_feed_input));
                            text.setPadding(8, 8, 8, 8);
                            text.setMinHeight(160);
                            text.setTextSize(2, 14.0F);
                        }
                    } else if (nutritionalAnswer.getFreeTextPlaceHolder() == null) {
                        text.setHint("    ");
                        if (nutritionalAnswer.getFreeTextType().equals("textarea")) {
                            text.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_new_feed_input));
                            text.setPadding(8, 8, 8, 8);
                            text.setMinHeight(160);
                            text.setTextSize(2, 14.0F);
                        }
                    }
                }
            }
        }
        NutritionalAnswer answer;
        // Restores earlier picks by matching titles: every entry of previouslySelected whose title
        // equals this answer's title marks the answer selected. Flags are only ever set to true
        // here, never cleared.
        if (!previouslySelected.isEmpty()) {
            Iterator iterator = previouslySelected.iterator();
            while (iterator.hasNext()) {
                NutritionalAnswer selectedAnswer = (NutritionalAnswer) iterator.next();
                if (selectedAnswer.getTitle().equals(nutritionalAnswer.getTitle())) {
                    answer = nutritionalAnswer;
                    answer.setSelected(Boolean.valueOf(true));
                }
            }
        }
        if (this.answers.get(index) != null) {
            // The checkbox follows the answer's selected flag in both directions, so a recycled
            // row does not keep the previous row's check state.
            if (checkBox != null) {
                if (((NutritionalAnswer) this.answers.get(index)).getSelected()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = StringUtils2.inflate(parent, R.layout.item_allergen_answer, parent, false);
        // The context is captured here because bind needs it to load the textarea background, and
        // a holder is always created before it is bound.
        this.context = parent.getContext();
        // columnCount is the layout manager's child count at the moment this row is created.
        this.columnCount = this.layoutManager.getChildCount();
        AnswerViewHolder2 holder = new AnswerViewHolder2(this, view);
        // Each row's free-text field gets its own watcher, built with this adapter and code 8.
        holder.freeTextInput.addTextChangedListener(new MultiTextWatcher(this, 8));
        return holder;
    }

}
