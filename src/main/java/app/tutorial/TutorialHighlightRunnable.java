/*
 * Reads the view's bounds only when run executes, so they reflect the layout at that moment rather
 * than at construction.
 */
package app.tutorial;

import android.app.Activity;
import android.view.View;

import java.util.Collections;

import app.logging.MealLogger;
import app.transition.TransitionParams;

// Measures the view's position in its window and shows a tutorial highlight over it on the Activity.
public final class TutorialHighlightRunnable implements Runnable {
    public final View view;
    public final String name;
    public final Activity activity;
    public final View anchor;
    public final float radius;

    public TutorialHighlightRunnable(View view, String str, Activity activity, View view2, float f) {
        this.view = view;
        this.name = str;
        this.activity = activity;
        this.anchor = view2;
        this.radius = f;
    }

    @Override
    public final void run() {
        int[] iArr = new int[2];
        View view = this.view;
        // getLocationInWindow fills iArr with the view's left x and top y relative to its window,
        // for example {48, 320]. These are passed to buildHighlight together with the measured
        // width and height.
        view.getLocationInWindow(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        // Measured sizes stay 0 until the view has been through a measure pass.
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        TransitionParams buildHighlight = MealLogger.buildHighlight(this.name, this.activity, i, i2, measuredWidth, measuredHeight, this.anchor, 1.1f, this.radius, 10.0f, null);
        // The highlight is wrapped in an immutable single-element list because startHighlight
        // takes a list of highlights.
        MealLogger.startHighlight(this.activity, Collections.singletonList(buildHighlight));
    }
}
