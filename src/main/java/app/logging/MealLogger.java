package app.logging;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.recipes.RecipeCategory;

import app.prefs.AppPreferences;
import app.transition.TransitionBuilder;
import app.transition.TransitionParams;
import app.tutorial.TutorialAnalyticsListener;
import app.tutorial.TutorialHighlightRunnable;
import app.tutorial.TutorialListener;
import shapes.RoundedRectShape;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The meal diary log, the tutorials and tips (which ones the user has seen, and showing them one
 * step at a time over the screen) and the recipe categories of the recipes tab.
 */
public final class MealLogger {
    /**
     * While set, HomeActivity's next back press only shows its banner and clears the flag.
     */
    public static boolean flag;

    /** Plate types of the recipe categories, in the order of the meal plan info screen. */
    private static final int[][] CATEGORIES = {
            {25, R.string.category_25}, {12, R.string.category_12}, {24, R.string.category_24},
            {26, R.string.category_26}, {11, R.string.category_11}, {23, R.string.category_23},
            {21, R.string.category_21}};

    private MealLogger() {
    }

    public static void log(String message) {
        Timber.v(message);
    }

    /**
     * Writes one diary entry of a meal: its type, date, plan week, recipe and title (or picture),
     * what happened (action, e.g. "done", "not_done", "comment", "rating", "picture") and the
     * value that goes with it.
     */
    public static void logMealEntry(Object mealType, Object mealDate, Object weekNumber, Object recipeId, String title, String action, Object value) {
        Timber.i("meal %s of %s (week %s), recipe %s \"%s\": %s %s", mealType, mealDate, weekNumber, recipeId, title, action, value != null ? value : "");
    }

    public static void logMealDone(Object mealType, Object mealDate, Object weekNumber, Object recipeId, String title, String action, Object value) {
        logMealEntry(mealType, mealDate, weekNumber, recipeId, title, action, value);
    }

    public static void logMealStatus(Object mealType, Object mealDate, Object weekNumber, Object recipeId, String title, String action, Object value) {
        logMealEntry(mealType, mealDate, weekNumber, recipeId, title, action, value);
    }

    /**
     * True once the tutorial or tip called name has been shown. Tutorials are offered to users
     * who registered on this device ("tutorials_enabled"); for everyone else they count as seen.
     */
    public static boolean wasShown(String name) {
        return !AppPreferences.getBoolean("tutorials_enabled", false) || AppPreferences.getBoolean(key(name), false);
    }

    public static boolean isTutorialSeen(String name) {
        return wasShown(name);
    }

    public static boolean isTipShown(String name) {
        return wasShown(name);
    }

    public static boolean isTipPending(String name) {
        return wasShown(name);
    }

    public static void markTipShown(String name) {
        AppPreferences.putBoolean(key(name), true);
    }

    public static void setTutorialSeen(String name) {
        markTipShown(name);
    }

    public static void markSeen(String name) {
        markTipShown(name);
    }

    public static void logTutorialComplete(String name) {
        markTipShown(name);
    }

    private static String key(String name) {
        return "tutorial_shown_" + name;
    }

    /**
     * One tutorial step: the rectangle x, y, width, height (window pixels) is highlighted with a
     * rounded rectangle scaled by widthScale and heightScale, and tipView is shown over the
     * screen. The start and end of the step are reported to analytics under name and passed on to
     * listener (may be null).
     */
    public static TransitionParams createTip(String name, Activity activity, int x, int y, int width, int height, View tipView, float widthScale, float heightScale, float cornerRadius, TutorialListener listener) {
        TransitionBuilder builder = new TransitionBuilder(activity);
        builder.focusPoint = new PointF(x + width / 2f, y + height / 2f);
        builder.shape = new RoundedRectShape(width * widthScale, height * heightScale, cornerRadius);
        builder.targetView = tipView;
        builder.overlay = new TutorialAnalyticsListener(name, listener);
        return builder.buildParams();
    }

    public static TransitionParams buildHighlight(String name, Activity activity, int x, int y, int width, int height, View tipView, float widthScale, float heightScale, float cornerRadius, TutorialListener listener) {
        return createTip(name, activity, x, y, width, height, tipView, widthScale, heightScale, cornerRadius, listener);
    }

    /**
     * Shows the tutorial called name once: after anchor's layout, the layout tipLayoutId is shown
     * over it, the highlight scaled by scale.
     */
    public static void showTutorial(String name, Activity activity, View anchor, int tipLayoutId, float scale) {
        if (activity == null || wasShown(name)) {
            return;
        }
        markTipShown(name);
        View tipView = LayoutInflater.from(activity).inflate(tipLayoutId, null);
        anchor.post(new TutorialHighlightRunnable(anchor, name, activity, tipView, scale));
    }

    public static void showTutorialTip(String name, Activity activity, View anchor, int tipLayoutId, float scale) {
        showTutorial(name, activity, anchor, tipLayoutId, scale);
    }

    /**
     * Shows the steps one after another over the activity's window on a dimmed background; a tap
     * ends the current step and shows the next.
     */
    public static void showTutorial(Activity activity, List steps) {
        if (activity == null || activity.isFinishing() || steps == null || steps.isEmpty()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(0xB3, 0, 0, 0));
        layer.setClickable(true);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showStep(decor, layer, new ArrayList<Object>(steps), 0);
    }

    public static void showTips(Activity activity, List steps) {
        showTutorial(activity, steps);
    }

    public static void startHighlight(Activity activity, List steps) {
        showTutorial(activity, steps);
    }

    public static void showHighlights(Activity activity, List steps) {
        showTutorial(activity, steps);
    }

    private static void showStep(final ViewGroup decor, final FrameLayout layer, final List<Object> steps, final int index) {
        layer.removeAllViews();
        if (index >= steps.size()) {
            decor.removeView(layer);
            return;
        }
        final TransitionParams step = (TransitionParams) steps.get(index);
        if (step.view != null) {
            if (step.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) step.view.getParent()).removeView(step.view);
            }
            layer.addView(step.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (step.overlay != null) {
            step.overlay.onStart(step);
        }
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step.overlay != null) {
                    step.overlay.onEnd(step);
                }
                showStep(decor, layer, steps, index + 1);
            }
        });
    }

    /**
     * The categories the recipes tab shows, one per plate type, titled with its category name.
     */
    public static List<RecipeCategory> getRecipeCategories() {
        ArrayList<RecipeCategory> categories = new ArrayList<>();
        for (int[] entry : CATEGORIES) {
            RecipeCategory category = new RecipeCategory();
            category.id = entry[0];
            category.plate_type = entry[0];
            category.title = IxdatoApplication.instance.getString(entry[1]);
            categories.add(category);
        }
        return categories;
    }
}
