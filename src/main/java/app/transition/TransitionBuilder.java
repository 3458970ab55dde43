/*
 * Collects settings for a highlight transition and copies them into a new TransitionParams on each
 * buildParams call. Until changed, the focus point is the shared ORIGIN point and the shape is a
 * shared CircleShape built with 100. The interpolator decelerates with factor 2, and there is no
 * target view or overlay. updateFocusPointFromView can replace the focus point with a view's
 * centre in window coordinates.
 */
package app.transition;

import highlight.CircleShape;
import highlight.Shape;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

import app.tutorial.TutorialListener;

public final class TransitionBuilder {
    public static final PointF ORIGIN = new PointF(0.0f, 0.0f);
    public static final DecelerateInterpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator(2.0f);
    public static final CircleShape DEFAULT_SHAPE = new CircleShape(100.0f);
    public final DecelerateInterpolator interpolator = DEFAULT_INTERPOLATOR;
    public View targetView;
    public PointF focusPoint = ORIGIN;
    public Shape shape = DEFAULT_SHAPE;
    public TutorialListener overlay = null;

    public TransitionBuilder(Activity activity) {
        new WeakReference<>(activity);
    }

    public final void updateFocusPointFromView(View view) {
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        // The centre uses integer halves of the size: a view at (10, 20) that is 101 by 50 gives
        // (60, 45).
        this.focusPoint = new PointF(iArr[0] + (view.getWidth() / 2), iArr[1] + (view.getHeight() / 2));
    }

    public final TransitionParams buildParams() {
        // Each call returns a new object holding the same references, so reassigning builder
        // fields later doesn't reach params already built, but shape and point objects are shared.
        TransitionParams params = new TransitionParams();
        params.shape = this.shape;
        params.point = this.focusPoint;
        params.view = this.targetView;
        params.interpolator = this.interpolator;
        params.overlay = this.overlay;
        return params;
    }
}
