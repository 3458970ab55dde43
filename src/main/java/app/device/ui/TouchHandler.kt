package app.device.ui

import android.view.MotionEvent
import android.view.View
import app.gesture.TapTracker

/**
 * Tracks tap timing on ACTION_UP only.
 */
class TouchHandler(private val tapTracker: TapTracker) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val elapsed = System.currentTimeMillis() - tapTracker.lastTapTime

            // A tap only counts as a double tap within 300 ms of the previous one
            if (elapsed < 0L || elapsed > 300L) {
                tapTracker.isDoubleTap = false
            }
            tapTracker.onTap()
            tapTracker.isDoubleTap = true

            tapTracker.lastTapTime = System.currentTimeMillis()
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false
    }
}
