/*
 * Reports every touch as handled, so the view's own touch handling does not run;
 * PointsProgressFragment uses it to stop the seek bar from being dragged.
 */
package app.ui.points;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touch events to prevent default behavior
 */
public final class ConsumingTouchListener implements View.OnTouchListener {

    public final int variant;

    public ConsumingTouchListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Every variant, unknown values included, returns true.
        switch (variant) {
            case 0:
                return true;
            case 1:
                return true;
            case 2:
                return true;
            default:
                return true;
        }
    }
}
