/*
 * Shows one survey question as an image carousel and records the answer the user submits.
 * onCreateView builds the page from `question` and creates the adapter only once per fragment. If
 * SurveyState holds an earlier choice for this question, onCreateView finds that answer's index in
 * the adapter and posts a TaskRunnable after storing the index in selectedPosition. Next and skip
 * both go through saveAnswer. saveAnswer marks the chosen answer on the answer objects, submits
 * the question, stores the choice in SurveyState under the question key, and calls markLoaded when
 * the submit did not move on.
 */
package app.survey2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.bumptech.glide.Glide;
import com.gtomato.android.ui.widget.CarouselView;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.ArrayList;
import java.util.List;

import app.ixdato.ui.DialogButtonListener;
import app.mealdetail.TaskRunnable;
import app.survey.BaseQuestionFragment;
import app.survey.CarouselCenterFrontStrategy;
import app.survey.SurveyState;
import app.util.StringUtils2;

/**
 * Survey page for an "images_carroussel" question: the answers' images in a carousel, the one in
 * the centre (drawn in front and full size) is the answer chosen with next. Skip is shown only when
 * the question can be passed and sends no answer.
 */
public final class CarouselQuestionFragment extends BaseQuestionFragment {
    /**
     * Must be assigned before the view is created, because onCreateView and saveAnswer read it
     * without a null check.
     */
    public NutritionalQuestion question;
    public boolean adapterCreated;
    /**
     * saveAnswer replaces this with the submitted answers, an empty list on skip. The same list
     * object is then stored in SurveyState.
     */
    public ArrayList selectedAnswers = new ArrayList();
    public CarouselAnswerAdapter adapter;
    public CarouselView carouselView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView infoIcon;
    public AppCompatButton nextButton;
    public AppCompatButton skipButton;
    /**
     * Index in adapter.answers of a restored answer, stored before the posted TaskRunnable runs.
     */
    public int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NutritionalQuestion question = this.question;
        View view = inflater.inflate(R.layout.fragment_carousel_question, container, false);
        this.titleView = view.findViewById(R.id.questionTitle);
        this.subtitleView = view.findViewById(R.id.questionSubtitle);
        this.carouselView = view.findViewById(R.id.answers_carousel);
        this.nextButton = view.findViewById(R.id.volgende_button);
        this.skipButton = view.findViewById(R.id.skip_button);
        this.infoIcon = view.findViewById(R.id.info_icon);
        // The icon appears only for non-empty text that is not the literal "null". The title opens
        // the dialog in every case.
        if (question.getTitleMoreInfo() != null && !question.getTitleMoreInfo().isEmpty() && !question.getTitleMoreInfo().equals("null")) {
            this.infoIcon.setVisibility(View.VISIBLE);
            this.infoIcon.setOnClickListener(v -> showMoreInfo());
        }
        this.titleView.setOnClickListener(v -> showMoreInfo());
        this.titleView.setText(question.getTitle());
        this.subtitleView.setText(question.getSubtitle());
        // INVISIBLE rather than GONE keeps the skip button's space, so the layout does not shift
        // between questions.
        this.skipButton.setVisibility(question.getCanPass() ? View.VISIBLE : View.INVISIBLE);
        // The position is read at click time, so the answer sent is whichever item is centred at
        // that moment.
        this.nextButton.setOnClickListener(v -> saveAnswer(this.carouselView.getCurrentPosition()));
        // NO_POSITION (-1) matches no index, so every answer is deselected and the submitted list
        // is empty.
        this.skipButton.setOnClickListener(v -> saveAnswer(RecyclerView.NO_POSITION));

        // Items away from the centre are drawn smaller.
        this.carouselView.setTransformer(new CarouselCenterFrontStrategy() {
            @Override
            public void transform(View item, float position) {
                // Scale is linear up to one item away and then held at 0.7. For example, offset 0
                // gives 1.0, offset 0.5 gives 0.85, and offset 1 or more gives 0.7.
                float scale = 1f - Math.min(Math.abs(position), 1f) * 0.3f;
                item.setScaleX(scale);
                item.setScaleY(scale);
            }
        });
        // The adapter is built once per fragment and reused when the view is recreated.
        if (!this.adapterCreated) {
            this.adapterCreated = true;
            // A null answer list becomes an empty one, so getItemCount and the loop in saveAnswer
            // both work with zero items.
            this.adapter = new CarouselAnswerAdapter(question.getAnswers() != null ? question.getAnswers() : new ArrayList<>());
        }
        this.carouselView.setAdapter(this.adapter);
        // A choice saved before (the page was left and shown again) is brought to the centre.
        List saved = (List) SurveyState.INSTANCE.savedAnswers.get(question.getQuestionKey());
        if (saved != null && !saved.isEmpty()) {
            // indexOf relies on NutritionalAnswer equality. If the saved answer is not found, the
            // result is -1 and the carousel stays at its first item.
            int position = this.adapter.answers.indexOf(saved.get(0));
            if (position >= 0) {
                this.selectedPosition = position;
                // The runnable is posted, so it runs later on the view's thread rather than inside
                // onCreateView.
                this.carouselView.post(new TaskRunnable(this, 3));
            }
        }
        return view;
    }

    @Override
    public void onPageAdvanced() {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        // On the last page, the next button shows the save label instead.
        if (isVisible && SurveyState.INSTANCE.isOnLastPage()) {
            this.nextButton.setText(getString(R.string.opslaan));
        }
    }

    public void showMoreInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.information);
        builder.setMessage(this.question.getTitleMoreInfo());
        builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.show();
    }

    /**
     * Selects only the answer at position (none for NO_POSITION) and submits the question; the
     * choice is saved under the question key, and when that was the last page the survey is
     * marked loaded.
     */
    public void saveAnswer(int position) {
        ArrayList<NutritionalAnswer> selected = new ArrayList<>();
        List<NutritionalAnswer> answers = this.adapter.answers;
        // Every answer's flag is rewritten, which clears a choice made on an earlier visit.
        for (int i = 0; i < answers.size(); i++) {
            answers.get(i).setSelected(i == position);
            if (i == position) {
                selected.add(answers.get(i));
            }
        }
        // With no selection, a question that cannot be passed returns before anything is submitted
        // or stored.
        if (selected.isEmpty() && !this.question.getCanPass()) {
            return;
        }
        this.selectedAnswers = selected;
        boolean advanced = BaseQuestionFragment.submitAnswer(this.question);
        // The choice is stored after submitting, and it is stored whether or not the survey moved
        // on.
        SurveyState.INSTANCE.savedAnswers.put(this.question.getQuestionKey(), this.selectedAnswers);
        // A false return from submitAnswer is treated as there being no next page, so the survey
        // is marked loaded.
        if (!advanced) {
            SurveyState.INSTANCE.markLoaded();
        }
    }

    /**
     * One carousel item per answer: its image and title.
     */
    public static final class CarouselAnswerAdapter extends RecyclerView.Adapter<CarouselAnswerAdapter.ItemHolder> {
        /**
         * The list is kept as given. saveAnswer changes the selected flags on these same answer
         * objects.
         */
        public final List<NutritionalAnswer> answers;

        public CarouselAnswerAdapter(List<NutritionalAnswer> answers) {
            this.answers = answers;
        }

        @Override
        public int getItemCount() {
            return this.answers.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(StringUtils2.inflate(parent, R.layout.item_carousel_answer, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            NutritionalAnswer answer = this.answers.get(position);
            holder.titleView.setText(answer.getTitle());
            // Glide ties the load to this ImageView. When a holder is rebound, the earlier request
            // for that view is replaced, so a recycled item does not show a stale image.
            Glide.with(holder.imageView).load(answer.getImageUrl()).into(holder.imageView);
        }

        public static final class ItemHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final TextView titleView;

            public ItemHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.carousel_answer_image);
                this.titleView = view.findViewById(R.id.carousel_answer_title);
            }
        }
    }
}
