/*
 * Lists a question's answers grouped under category headers, using two row kinds. Untitled entries
 * become header rows that show a category icon, and titled entries become checkbox rows with an
 * optional free-text field. State shared with AnswerClickListener lives in public fields:
 * selectedAnswers holds the chosen answers, viewHolders collects every bound holder so
 * single-answer clicks can uncheck the others, and activeTextHolder points at a row whose free
 * text may need hiding. The answers, viewHolders, selectedAnswers and listener fields must be set
 * before the list is shown.
 */
package app.survey2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;

import java.util.ArrayList;

import app.mealdetail.CallbackDispatcher;
import app.util.StringUtils2;

public final class AnswerAdapter extends RecyclerView.Adapter {

    public ArrayList<NutritionalAnswer> answers;
    public CallbackDispatcher listener;
    public Boolean multiAnswer;
    public Integer maxAnswers;
    public Context context;
    public View headerView;
    public ArrayList selectedAnswers;
    public ArrayList<RecyclerView.ViewHolder> viewHolders;
    public AnswerViewHolder activeTextHolder;

    @Override
    public int getItemCount() {
        return answers.size();
    }

    // Category header entries have no title and use view type 0
    @Override
    public int getItemViewType(int position) {
        // Titled entries use their own position as view type, so each titled row has a distinct
        // type and its holder is only reused for that position. The list built by
        // SurveyQuestionFragment starts with a header, so position 0 is never a titled row.
        return answers.get(position).getTitle() != null && !answers.get(position).getTitle().isEmpty() ? position : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NutritionalAnswer answer = ((NutritionalAnswer) this.answers.get(position));
        // Every bind appends here, so a holder that is bound again can appear more than once.
        this.viewHolders.add(holder);
        if (answer.getTitle() != null && !answer.getTitle().isEmpty()) {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            // A free-text type other than empty or "none" sets the hint. The field's visibility is
            // left to AnswerClickListener, which shows the field only when the hint is non-empty.
            if (answer.getFreeTextType() != null && !answer.getFreeTextType().isEmpty() && !answer.getFreeTextType().equals("none")) {
                answerViewHolder.freeTextView.setHint(answer.getFreeTextPlaceHolder());
                if (answer.getFreeTextType().equals("textarea")) {
                    answerViewHolder.freeTextView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.border_rounded));
                    // Padding and minimum height are in pixels, giving "textarea" answers a
                    // bordered multi-line box.
                    answerViewHolder.freeTextView.setPadding(8, 8, 8, 8);
                    answerViewHolder.freeTextView.setMinHeight(160);
                }

                // The most recently bound free-text row wins, so with several free-text answers
                // this refers to whichever was bound last.
                this.activeTextHolder = answerViewHolder;
            }

            CheckBox checkBox = answerViewHolder.checkBox;
            answerViewHolder.selectedAnswer = answer;
            answerViewHolder.titleView.setText(answer.getTitle());
            // Membership is tested with contains, so a restored selection only shows as checked
            // when its objects are equal to entries in answers.
            if (answerViewHolder.adapter.selectedAnswers.contains(answer)) {
                checkBox.setChecked(true);
                // jumpDrawablesToCurrentState skips the check animation, so a restored row appears
                // already checked.
                checkBox.jumpDrawablesToCurrentState();
            }
        } else {
            ImageView imageView = ((ShopListLoadTask) holder).iconView;
            // A null or empty category key is mapped to "". Like any unlisted key, it leaves the
            // header icon as the layout defines it.
            switch (answer.getCategoryKey() != null && !answer.getCategoryKey().isEmpty() ? answer.getCategoryKey() : "") {
                case "female": {
                    imageView.setImageDrawable(ContextCompat.getDrawable(((ShopListLoadTask) holder).adapter.context, R.drawable.women));
                    break;
                }
                case "digestion":
                    imageView.setImageDrawable(ContextCompat.getDrawable(((ShopListLoadTask) holder).adapter.context, R.drawable.digestion));
                    break;

                case "brain":
                    imageView.setImageDrawable(ContextCompat.getDrawable(((ShopListLoadTask) holder).adapter.context, R.drawable.brain));
                    break;

                case "heart":
                    imageView.setImageDrawable(ContextCompat.getDrawable(((ShopListLoadTask) holder).adapter.context, R.drawable.heart));
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = StringUtils2.inflate(parent, R.layout.checkbox_list_item, parent, false);
        this.headerView = StringUtils2.inflate(parent, R.layout.shop_list_entry, parent, false);
        this.context = parent.getContext();
        // viewType 0 gets a header holder on the shop_list_entry view. Any other type is a titled
        // row's position and gets an AnswerViewHolder on checkbox_list_item.
        if (viewType == 0) {
            return new ShopListLoadTask(this, headerView);
        } else {
            return new AnswerViewHolder(this, rootView);
        }
    }
}
