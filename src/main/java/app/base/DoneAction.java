/*
 * Runs a follow-up when an asynchronous step finishes, with the kind given at construction
 * deciding what target is and what is done with it. Kind 0 refreshes a NestedStepFragment after
 * its back stack is cleared, kind 1 refreshes a MealDetailFragment after a rating, and any other
 * kind unwraps an ActionCallback to reach a MealDetailFragment after a comment.
 */
package app.base;

import android.view.View;

import app.mealdetail.MealDetailFragment;
import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.ClickListener;

import androidx.fragment.app.FragmentManager;

import com.a2t.a2tlib.tools.DoneCallback;

public final class DoneAction implements DoneCallback {
    /**
     * Chooses the branch in done; target must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;

    public final Object target;

    public DoneAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void done() {
        switch (this.kind) {
            case 0:
                NestedStepFragment target = (NestedStepFragment) this.target;
                // Nothing happens once the fragment can no longer apply changes; otherwise pending
                // child transactions run first, so onStackChanged sees the emptied stack.
                if (target.canApplyChanges()) {
                    FragmentManager fragmentManager = target.childManager;
                    if (fragmentManager != null) {
                        fragmentManager.executePendingTransactions();
                    }
                    target.onStackChanged();
                    return;
                }
                return;
            case 1:
                MealDetailFragment ratingFragment = (MealDetailFragment) this.target;
                // The saved rating drives the indicator and the icons before the Rate action is
                // logged.
                ratingFragment.updateActionIndicator(ratingFragment.rating, false);
                ratingFragment.updateRatingIcons(ratingFragment.rating);
                ratingFragment.logMealAction("Rate", null, ratingFragment.rating, null);
                return;
            default:
                // The chain is ActionCallback, then its ClickListener target, then the
                // MealDetailFragment; progress is hidden and the label shown before the recipe UI
                // is rebound and the comment logged.
                ClickListener mealDetailCallback = (ClickListener) ((ActionCallback) this.target).target;
                ((MealDetailFragment) mealDetailCallback.target).loadingProgress.setVisibility(View.GONE);
                MealDetailFragment mealDetailFragment = (MealDetailFragment) mealDetailCallback.target;
                mealDetailFragment.actionLabel.setVisibility(View.VISIBLE);
                mealDetailFragment.bindRecipeUi();
                mealDetailFragment.logMealAction("Comment", mealDetailFragment.comment, (Integer) null, (String) null);
                return;
        }
    }
}
