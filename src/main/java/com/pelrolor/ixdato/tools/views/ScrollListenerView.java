/*
 * Scroll view that, each time a touch ends, records the scroll offset and posts scrollStopRunnable
 * to run 200 ms later. The runnable is built with this view, and a listener for it can be stored
 * through setOnScrollStoppedListener.
 */
package com.pelrolor.ixdato.tools.views;

import unnamed.TaskRunnable;
import app.dispatch.ViewCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollListenerView extends ScrollView {
    public final TaskRunnable scrollStopRunnable = new TaskRunnable(this, 0);
    public ViewCallback scrollStoppedListener;
    public int lastScrollY;

    public ScrollListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Saved at finger lift for the delayed runnable. A second lift posts the runnable
            // again without removing one that is still pending.
            this.lastScrollY = this.getScrollY();
            this.postDelayed(scrollStopRunnable, 200);
        }

        // Every event still reaches ScrollView, so scrolling and flinging work as usual.
        return super.onTouchEvent(event);
    }

    public void setOnScrollStoppedListener(ViewCallback listener) {
        this.scrollStoppedListener = listener;
    }
}
