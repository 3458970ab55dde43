/*
 * Holder for the values TransitionBuilder.buildParams copies in; every field starts null until
 * set.
 */
package app.transition;

import highlight.Shape;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.view.View;

import app.tutorial.TutorialListener;

public final class TransitionParams {
    public TimeInterpolator interpolator;
    public TutorialListener overlay;
    public Shape shape;
    public PointF point = null;
    public View view = null;
}
