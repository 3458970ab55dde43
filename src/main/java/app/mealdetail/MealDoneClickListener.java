/*
 * Sets the meal's done state on click. A doneState of 0 marks it done (mealState 1), and any other
 * value marks it not done (mealState 0). Each click shows the done alert, swaps the action group
 * for the progress view and saves through MealDoneCallback.
 */
package app.mealdetail;

import android.view.View;

import com.pelrolor.ixdato.api.model.recipes.Recipe;

public final class MealDoneClickListener implements View.OnClickListener {

  public final Recipe recipe;
  public final MealDetailFragment fragment;
  public final int doneState;

  public MealDoneClickListener(MealDetailFragment fragment, Recipe recipe, int doneState) {
    this.doneState = doneState;

    this.fragment = fragment;
    this.recipe = recipe;
  }

  @Override
  public void onClick(View view) {

    switch (doneState) {
      case 0:
        fragment.showActionAlert("done");

        // changed is computed before the assignment. For example, mealState null or 0 becomes 1
        // with changed true, while a mealState already at 1 gives false, so MealDoneCallback skips
        // its MealLogger entry.
        boolean changed = fragment.mealState == null || fragment.mealState == 0;
        fragment.mealState = 1;

        fragment.actionGroup.setVisibility(View.GONE);
        fragment.mealProgress.setVisibility(View.VISIBLE);

        fragment.saveMeal(new MealDoneCallback(fragment, changed, recipe, 1));
        break;
      default:
        fragment.showActionAlert("done");

        // This mirrors case 0, and null counts as a change here as well.
        boolean changedG = fragment.mealState == null || fragment.mealState == 1;
        fragment.mealState = 0;

        fragment.actionGroup.setVisibility(View.GONE);
        fragment.mealProgress.setVisibility(View.VISIBLE);

        fragment.saveMeal(new MealDoneCallback(fragment, changedG, recipe, 0));
        break;
    }
  }

}
