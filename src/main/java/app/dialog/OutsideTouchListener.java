/*
 * Installed on a dialog's decor view. It lets touches on the content pass through, and turns
 * touches outside the content into events handed to the dialog's own onTouchEvent. The content
 * rectangle is the android.R.id.content view's frame, shifted by the left and top insets from the
 * Rect given at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    /**
     * Scaled window touch slop in pixels, used on older APIs to place the synthetic event beyond
     * that slop.
     */
    public final int touchSlop;
    public final int insetLeft;
    public final int insetTop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        ViewConfiguration configuration = ViewConfiguration.get(dialog.getContext());
        this.touchSlop = configuration.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View dialogContent = v.findViewById(android.R.id.content);
        // With content at left 0, width 300 and insetLeft 24, touches with x from 24 to 324 count
        // as inside.
        int left = dialogContent.getLeft() + insetLeft;
        int right = left + dialogContent.getWidth();
        int top = dialogContent.getTop() + insetTop;
        int bottom = top + dialogContent.getHeight();
        boolean isInContentBounds = new RectF(left, top, right, bottom).contains(event.getX(), event.getY());
        if (isInContentBounds) {
            // Returning false leaves inside touches to normal view dispatch.
            return false;
        }
        // Changes go to a copy, so the original event stays as it was received.
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Below API 28 the copy becomes a DOWN at (-slop - 1, -slop - 1), which replaces the
            // OUTSIDE action set above. For a slop of 16 that is (-17, -17), outside the window
            // even after allowing for the slop.
            cancelEvent.setAction(MotionEvent.ACTION_DOWN);
            cancelEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        // performClick keeps accessibility click handling in step with this custom touch handling.
        v.performClick();
        return dialog.onTouchEvent(cancelEvent);
    }
}
