/*
 * Copies a loaded personal meal into the meal detail fragment and rebinds its UI. On failure it
 * hides the personal meal group instead.
 */
package app.mealdetail;

import android.view.View;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

public final class MealLoadCallback extends ArgumentCallback<APIResponses.UserRecipeMeal> {

  public final MealDetailFragment fragment;

  public MealLoadCallback(MealDetailFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void done(APIResponses.UserRecipeMeal arg) {
    APIResponses.UserRecipeMeal recipeMeal = arg;

    // A null rating or an empty picture list keeps the fragment's earlier value, but comment and
    // done are always overwritten, even with null.
    if (recipeMeal.rating != null) {
      fragment.rating = recipeMeal.rating;
    }
    fragment.comment = recipeMeal.comment;

    if (recipeMeal.picture_urls != null && recipeMeal.picture_urls.size() > 0) {
      // Only the first picture URL is kept.
      fragment.picture = recipeMeal.picture_urls.get(0);
    }
    fragment.mealState = recipeMeal.done;
    fragment.bindRecipeUi();
  }

  @Override
  public void error(String message, Throwable exception) {
    super.error(message, exception);

    fragment.personalMealGroup.setVisibility(View.GONE);
  }
}
