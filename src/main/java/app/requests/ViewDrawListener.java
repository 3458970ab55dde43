/*
 * On each draw of the view, posts a TaskRunnable of kind 13, built with this listener, to the UI
 * thread through Glide's Util. No work runs inside the draw pass itself.
 */
package app.requests;

import app.continuation.TaskRunnable;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.util.Util;

public final class ViewDrawListener implements ViewTreeObserver.OnDrawListener {

    public final PendingDrawTracker tracker;
    public final View view;

    public ViewDrawListener(PendingDrawTracker tracker, View view) {
        this.tracker = tracker;
        this.view = view;
    }

    @Override
    public final void onDraw() {
        TaskRunnable runnable = new TaskRunnable(this, this, 13, false);
        Util.postOnUiThread(runnable);
    }
}
