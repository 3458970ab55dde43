package app.transition;

import highlight.Shape;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.view.View;

import overlay.Overlay;

/**
 * Filled by TransitionBuilder.buildParams; point and view stay null until set.
 */
public final class TransitionParams {
    public TimeInterpolator interpolator;
    public Overlay overlay;
    public Shape shape;
    public PointF point = null;
    public View view = null;
}
