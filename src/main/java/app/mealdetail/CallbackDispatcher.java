/*
 * Keeps survey question screens and the shopping list in step with user input through one callback
 * object. updateItems stores the new selection on the question fragment and switches its forward
 * and skip buttons. For the free-text fragment it also flags the matching answers and resets the
 * search field. onItemClick hands an ingredient tap to the shopping list's view model, whose
 * database work runs on Room's query executor. Build each instance with the mode that matches its
 * target, or the casts fail at call time.
 */
package app.mealdetail;

import android.view.View;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.api.model.shoplist.Ingredient;
import com.pelrolor.ixdato.api.model.shoplist.IngredientClickListener;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;

import shoplist.ShopListFragment;
import shoplist.ShopListViewModel;
import app.survey2.CarouselQuestionFragment;
import app.survey2.AnswerAdapter2;
import app.survey2.ChoiceQuestionFragment;
import app.survey2.FreeTextQuestionFragment;
import app.survey2.ListQuestionFragment;
import app.survey2.SurveyQuestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves two roles through one target. Only updateItems reads mode, to pick the fragment type: 2,
 * 3, 4 and 5 are explicit, and any other value means ListQuestionFragment. onItemClick always casts
 * target to ShopListFragment.
 */
public final class CallbackDispatcher implements IngredientClickListener {
    /**
     * Picks which branch updateItems takes; set once, at construction.
     */
    public final int mode;
    /**
     * The fragment this dispatcher drives; its runtime type must match what mode, or onItemClick,
     * expects.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Stores the list as the fragment's selection, then toggles its buttons. The four button-only
     * branches follow one rule. With an empty list and a question that can be passed, forward is
     * hidden and skip is shown. With an empty list and one that can't, forward is disabled and
     * visibility is left as is. With a non-empty list, skip is hidden and forward is shown and
     * enabled.
     */
    public void updateItems(ArrayList arrayList) {
        switch (this.mode) {
            case 2:
                CarouselQuestionFragment questionFragment = (CarouselQuestionFragment) this.target;
                questionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (questionFragment.question.getCanPass()) {
                        questionFragment.nextButton.setVisibility(View.INVISIBLE);
                        questionFragment.skipButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    questionFragment.nextButton.setEnabled(false);
                    return;
                }
                questionFragment.skipButton.setVisibility(View.INVISIBLE);
                questionFragment.nextButton.setVisibility(View.VISIBLE);
                questionFragment.nextButton.setEnabled(true);
                return;
            case 3:
                SurveyQuestionFragment multiQuestionFragment = (SurveyQuestionFragment) this.target;
                multiQuestionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (multiQuestionFragment.question.getCanPass()) {
                        multiQuestionFragment.nextButton.setVisibility(View.INVISIBLE);
                        multiQuestionFragment.doneButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    multiQuestionFragment.nextButton.setEnabled(false);
                    return;
                }
                multiQuestionFragment.doneButton.setVisibility(View.INVISIBLE);
                multiQuestionFragment.nextButton.setVisibility(View.VISIBLE);
                multiQuestionFragment.nextButton.setEnabled(true);
                return;
            case 4:
                ChoiceQuestionFragment optionQuestionFragment = (ChoiceQuestionFragment) this.target;
                optionQuestionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (optionQuestionFragment.question.getCanPass()) {
                        optionQuestionFragment.primaryButton.setVisibility(View.INVISIBLE);
                        optionQuestionFragment.secondaryButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    optionQuestionFragment.primaryButton.setEnabled(false);
                    return;
                }
                optionQuestionFragment.secondaryButton.setVisibility(View.INVISIBLE);
                optionQuestionFragment.primaryButton.setVisibility(View.VISIBLE);
                optionQuestionFragment.primaryButton.setEnabled(true);
                return;
            // Free-text question: the selection also marks matching entries in the fragment's full
            // answers list.
            case 5:
                FreeTextQuestionFragment searchQuestionFragment = (FreeTextQuestionFragment) this.target;
                List<NutritionalAnswer> list = searchQuestionFragment.answers;
                searchQuestionFragment.selectedAnswers = arrayList;
                int size = arrayList.size();
                // For each selected answer, finds the first entry in the full list with an equal
                // answer key and sets it selected. Example: selecting key "b" from entries a, b, c
                // flags only b.
                for (int i = 0; i < size; i++) {
                    String answerKey = ((NutritionalAnswer) arrayList.get(i)).getAnswerKey();
                    NutritionalAnswer nutritionalAnswer = null;
                    for (NutritionalAnswer candidate : list) {
                        if (candidate.getAnswerKey().equals(answerKey)) {
                            nutritionalAnswer = candidate;
                            break;
                        }
                    }
                    nutritionalAnswer.setSelected(Boolean.TRUE);
                }
                if (searchQuestionFragment.selectedAnswers.isEmpty()) {
                    if (searchQuestionFragment.question.getCanPass()) {
                        searchQuestionFragment.submitButton.setVisibility(View.INVISIBLE);
                        searchQuestionFragment.passButton.setVisibility(View.VISIBLE);
                    } else {
                        searchQuestionFragment.submitButton.setEnabled(false);
                    }
                } else {
                    searchQuestionFragment.passButton.setVisibility(View.INVISIBLE);
                    searchQuestionFragment.submitButton.setVisibility(View.VISIBLE);
                    searchQuestionFragment.submitButton.setEnabled(true);
                }
                // When the search field holds text, hides the keyboard and drops focus. It also
                // points the adapter back at the full answers list, so the flags set above appear
                // in place of any filtered view.
                if (!searchQuestionFragment.inputField.getText().toString().isEmpty()) {
                    DisplayUtils.hideKeyboard(searchQuestionFragment.getActivity());
                    searchQuestionFragment.inputField.clearFocus();
                    AnswerAdapter2 answerAdapter2 = searchQuestionFragment.adapter;
                    answerAdapter2.answers = list;
                    answerAdapter2.notifyDataSetChanged();
                    searchQuestionFragment.inputField.setText("");
                }
                searchQuestionFragment.inputField.setText("");
                return;
            default:
                ListQuestionFragment listQuestionFragment = (ListQuestionFragment) this.target;
                listQuestionFragment.selectedAnswers = arrayList;
                if (arrayList.isEmpty()) {
                    if (listQuestionFragment.question.getCanPass()) {
                        listQuestionFragment.primaryButton.setVisibility(View.INVISIBLE);
                        listQuestionFragment.secondaryButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    listQuestionFragment.primaryButton.setEnabled(false);
                    return;
                }
                listQuestionFragment.secondaryButton.setVisibility(View.INVISIBLE);
                listQuestionFragment.primaryButton.setVisibility(View.VISIBLE);
                listQuestionFragment.primaryButton.setEnabled(true);
                return;
        }
    }

    @Override // com.pelrolor.ixdato.api.model.shoplist.IngredientClickListener
    public void onItemClick(View view, Ingredient ingredient) {
        ShopListViewModel shopListViewModel = ((ShopListFragment) this.target).viewModel;
        // The work is queued on the database's query executor rather than done on the thread that
        // delivered the tap.
        shopListViewModel.database.getQueryExecutor().execute(new app.color.TaskRunnable(23, shopListViewModel, ingredient));
    }
}
