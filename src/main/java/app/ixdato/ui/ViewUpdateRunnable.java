/*
 * Holds a deferred UI update; NotificationsSettingsFragment posts kind 0 to the main looper. For
 * other kinds the target is a RecipeLoadCallback whose fragment supplies the views. run collects
 * one TransitionBuilder step for each recipe tutorial that MealLogger has not yet recorded as
 * shown, then hands the list to MealLogger.showTutorial. The share and rate-and-comment steps
 * depend only on the meal, while flag adds the bookmark, servings and nutritional info steps.
 */
package app.ixdato.ui;

import android.graphics.PointF;
import android.view.View;

import com.pelrolor.ixdato.R;

import java.util.ArrayList;

import app.mealdetail.BookmarkTutorialListener;
import app.mealdetail.ChangeServingsTutorialListener;
import app.mealdetail.MealDetailFragment;
import app.mealdetail.NutritionalInfoTutorialListener;
import app.mealdetail.RateCommentTutorialListener;
import app.mealdetail.RecipeLoadCallback;
import app.mealdetail.ShareTutorialListener;
import app.transition.TransitionBuilder;
import app.logging.MealLogger;
import highlight.CircleShape;
import shapes.RoundedRectShape;

/**
 * The kind picks the job. Kind 0 sets the notification switches' enabled state, and any other kind
 * queues recipe tutorial steps.
 */
public final class ViewUpdateRunnable implements Runnable
{
    public final int kind;
    /**
     * For kind 0, true disables the switches and false enables them; for other kinds, true adds
     * the three extra tutorial steps.
     */
    public final boolean flag;
    /**
     * Cast according to kind: a NotificationsSettingsFragment for 0 and a RecipeLoadCallback
     * otherwise, so a mismatched target throws ClassCastException.
     */
    public final Object target;

    public ViewUpdateRunnable(Object target, boolean flag, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NotificationsSettingsFragment fragment = (NotificationsSettingsFragment) target;
                if (flag)
                {
                    fragment.mealsSwitch.setEnabled(false);
                    fragment.weightSwitch.setEnabled(false);
                    fragment.progressSwitch.setEnabled(false);
                    return;
                }
                fragment.mealsSwitch.setEnabled(true);
                fragment.weightSwitch.setEnabled(true);
                fragment.progressSwitch.setEnabled(true);
                return;
            default:
                RecipeLoadCallback holder = (RecipeLoadCallback) target;
                // Nothing is built or shown once the fragment can no longer apply changes, since
                // every step reads its views and activity.
                if (holder.fragment.canApplyChanges()) {
                    // Steps are shown in the order they are added: share, rate and comment, then
                    // bookmark, servings and info.
                    ArrayList transitionParams = new ArrayList<>();
                    // Each step is skipped once MealLogger reports its name as shown, so only
                    // unseen tips are queued.
                    if (!MealLogger.wasShown("Share Recipe")) {
                        View v = holder.fragment.getLayoutInflater().inflate(R.layout.tutorial_layout_share, null);
                        // A 36 dp circle centred on the close button.
                        float radius = MealDetailFragment.dpToPx(36.0f);
                        TransitionBuilder builder = new TransitionBuilder(holder.fragment.getActivity());
                        builder.updateFocusPointFromView(holder.fragment.closeButton);
                        builder.shape = new CircleShape(radius);
                        builder.targetView = v;
                        builder.overlay = new ShareTutorialListener();
                        transitionParams.add(builder.buildParams());
                    }
                    // Offered only when personalMealId is not -1. Its focus is the window origin,
                    // with a circle of radius zero.
                    if (holder.fragment.personalMealId.intValue() != -1 && !MealLogger.wasShown("Rate And Comment")) {
                        View v2 = holder.fragment.getLayoutInflater().inflate(R.layout.tutorial_layout_comment, null);
                        TransitionBuilder builder2 = new TransitionBuilder(holder.fragment.getActivity());
                        builder2.focusPoint = new PointF(0.0f, 0.0f);
                        builder2.shape = new CircleShape(0.0f);
                        builder2.targetView = v2;
                        builder2.overlay = new RateCommentTutorialListener();
                        transitionParams.add(builder2.buildParams());
                    }
                    if (flag) {
                        if (!MealLogger.wasShown("Bookmark Recipe")) {
                            View v3 = holder.fragment.getLayoutInflater().inflate(R.layout.tutorial_layout_bookmark, null);
                            float radius2 = MealDetailFragment.dpToPx(36.0f);
                            TransitionBuilder builder3 = new TransitionBuilder(holder.fragment.getActivity());
                            // Focus is taken from the position of ratingStarOne, with a 36 dp
                            // circle.
                            builder3.updateFocusPointFromView(holder.fragment.ratingStarOne);
                            builder3.shape = new CircleShape(radius2);
                            builder3.targetView = v3;
                            builder3.overlay = new BookmarkTutorialListener();
                            transitionParams.add(builder3.buildParams());
                        }
                        if (!MealLogger.wasShown("Change Servings Recipe")) {
                            View v4 = holder.fragment.getLayoutInflater().inflate(R.layout.tutorial_layout_servings, null);
                            // A rounded rectangle 48 dp wide and 104 dp tall, with 10 dp as its
                            // third size argument.
                            float width = MealDetailFragment.dpToPx(48.0f);
                            float height = MealDetailFragment.dpToPx(104.0f);
                            float offset = MealDetailFragment.dpToPx(10.0f);
                            int[] loc = new int[2];
                            // The focus is 4 dp left of previousButton's window x and at its
                            // vertical centre. If dpToPx(4) gives 8 px, a 60 px tall button at
                            // (200, 500) gives a focus of (192, 530). The button has to be laid
                            // out already, or its location and height read as zero.
                            holder.fragment.previousButton.getLocationInWindow(loc);
                            float x = ((float) loc[0]) - MealDetailFragment.dpToPx(4.0f);
                            float y = ((float) loc[1]) + holder.fragment.previousButton.getHeight() / 2.0f;
                            TransitionBuilder builder4 = new TransitionBuilder(holder.fragment.getActivity());
                            builder4.focusPoint = new PointF(x, y);
                            builder4.shape = new RoundedRectShape(width, height, offset);
                            builder4.targetView = v4;
                            builder4.overlay = new ChangeServingsTutorialListener();
                            transitionParams.add(builder4.buildParams());
                        }
                        if (!MealLogger.wasShown("Nutritional Info Recipe")) {
                            View v5 = holder.fragment.getLayoutInflater().inflate(R.layout.tutorial_layout_info, null);
                            // The rectangle's second size argument is backButton's maximum width,
                            // and the focus is at the origin.
                            int width2 = holder.fragment.backButton.getMaxWidth();
                            TransitionBuilder builder5 = new TransitionBuilder(holder.fragment.getActivity());
                            builder5.focusPoint = new PointF(0.0f, 0.0f);
                            builder5.shape = new RoundedRectShape(0.0f, (float) width2, 0.0f);
                            builder5.targetView = v5;
                            builder5.overlay = new NutritionalInfoTutorialListener();
                            transitionParams.add(builder5.buildParams());
                        }
                    }
                    // Called even when every tip has already been shown, in which case the list is
                    // empty.
                    MealLogger.showTutorial(holder.fragment.getActivity(), transitionParams);
                    return;
                }
                return;
        }
    }
}
