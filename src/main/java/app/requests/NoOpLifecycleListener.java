/*
 * A lifecycle listener that ignores start, stop and destroy, for callers that need a listener but
 * no action.
 */
package app.requests;

import com.bumptech.glide.manager.LifecycleListener;

public final class NoOpLifecycleListener implements LifecycleListener {

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
