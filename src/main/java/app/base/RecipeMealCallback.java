/*
 * Finishes a meal swap made through changeMeal. On success it forwards the meal that
 * RecipeRotationCallback built locally to that callback's delegate; on failure it forwards the
 * error. Both steps are skipped when the delegate is null.
 */
package app.base;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

public final class RecipeMealCallback extends ArgumentCallback
{
    public final RecipeRotationCallback outer;
    public final APIResponses.UserRecipeMeal meal;

    public RecipeMealCallback(RecipeRotationCallback recipeRotationCallback, APIResponses.UserRecipeMeal meal)
    {
        this.outer = recipeRotationCallback;
        this.meal = meal;
    }

    @Override
    public final void done(Object obj)
    {
        // The server's reply is cast but not forwarded. The delegate receives the prepared meal
        // instead, so its fields reflect the chosen candidate.
        APIResponses.UserRecipeMeal userRecipeMeal = (APIResponses.UserRecipeMeal) obj;
        ArgumentCallback argumentCallback = outer.delegate;
        if (argumentCallback != null) {
            argumentCallback.done(meal);
        }
    }

    @Override
    public final void error(String message, Throwable throwable)
    {
        super.error(message, throwable);
        ArgumentCallback argumentCallback = outer.delegate;
        if (argumentCallback != null) {
            argumentCallback.error(message, throwable);
        }
    }
}
