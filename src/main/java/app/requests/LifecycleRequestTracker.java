/*
 * Bridges an AndroidX Lifecycle to Glide's Lifecycle interface. The constructor subscribes to the
 * lifecycle, and each annotated event copies the listener set and calls the matching method on
 * every listener. A listener added late is first brought up to the current state.
 */
package app.requests;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.util.Util;

import java.util.HashSet;
import java.util.Iterator;

// Forwards the lifecycle's start, stop and destroy events to the registered listeners
public final class LifecycleRequestTracker implements com.bumptech.glide.manager.Lifecycle, LifecycleObserver {

    public final HashSet<LifecycleListener> requests = new HashSet();
    public final Lifecycle lifecycle;

    public LifecycleRequestTracker(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public final void addListener(LifecycleListener lifecycleEventListener) {
        this.requests.add(lifecycleEventListener);
        Lifecycle.State state = this.lifecycle.getCurrentState();
        // The new listener gets one call that matches the current state: DESTROYED gives
        // onDestroy, STARTED or RESUMED gives onStart, and INITIALIZED or CREATED gives onStop.
        if (state == Lifecycle.State.DESTROYED) {
            lifecycleEventListener.onDestroy();
        } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleEventListener.onStart();
        } else {
            lifecycleEventListener.onStop();
        }

    }

    @Override
    public final void removeListener(LifecycleListener lifecycleEventListener) {
        // Removing a listener that was never added changes nothing.
        this.requests.remove(lifecycleEventListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Iterating a snapshot lets a listener add or remove listeners during its callback without
        // a ConcurrentModificationException on the set.
        Iterator listenerExtractor = Util.getSnapshot(this.requests).iterator();

        while (listenerExtractor.hasNext()) {
            LifecycleListener lifecycleEventListener = (LifecycleListener) listenerExtractor.next();
            lifecycleEventListener.onDestroy();
        }

        // After destroy the tracker unsubscribes, so no further events arrive. The listener set
        // itself is left unchanged.
        owner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        Iterator listenerExtractor = Util.getSnapshot(this.requests).iterator();

        while (listenerExtractor.hasNext()) {
            LifecycleListener lifecycleEventListener = (LifecycleListener) listenerExtractor.next();
            lifecycleEventListener.onStart();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Iterator listenerExtractor = Util.getSnapshot(this.requests).iterator();

        while (listenerExtractor.hasNext()) {
            LifecycleListener lifecycleEventListener = (LifecycleListener) listenerExtractor.next();
            lifecycleEventListener.onStop();
        }

    }
}
