/*
 * Ties a lifecycle's entry in a SharedHelper map to that lifecycle. Start and stop are ignored,
 * and only destroy acts.
 */
package app.requests;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.lifecycle.Lifecycle;

import app.tracking.SharedHelper;

import java.util.HashMap;

// Removes the lifecycle's entry from the shared map when it is destroyed
public final class RequestTargetCleaner implements LifecycleListener {

    public final SharedHelper requestMap;
    public final Lifecycle lifecycleKey;

    public RequestTargetCleaner(SharedHelper map, Lifecycle lifecycle) {
        this.requestMap = map;
        this.lifecycleKey = lifecycle;
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
    }

    /**
     * Removing the lifecycle key drops the map's reference to the destroyed lifecycle and its
     * value; HashMap.remove ignores a missing key.
     */
    @Override
    public final void onDestroy() {
        ((HashMap) this.requestMap.primaryRef).remove(lifecycleKey);
    }
}
