package app.requests;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.ThreadUtils;

import java.util.HashSet;
import java.util.Iterator;

// Forwards the lifecycle's start, stop and destroy events to the registered listeners
public final class LifecycleRequestTracker implements LifecycleListenerRegistry, LifecycleObserver {

    public final HashSet<LifecycleEventListener> requests = new HashSet();
    public final Lifecycle lifecycle;

    public LifecycleRequestTracker(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.a(this);
    }

    @Override
    public final void addListener(LifecycleEventListener lifecycleEventListener) {
        this.requests.add(lifecycleEventListener);
        // A late listener catches up at once. DESTROYED gets onDestroy, STARTED or RESUMED get
        // onStart, and any earlier state gets onStop.
        Lifecycle.State state = ((LifecycleRegistry) this.lifecycle).c;
        if (state == Lifecycle.State.DESTROYED) {
            lifecycleEventListener.onDestroy();
        } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleEventListener.onStart();
        } else {
            lifecycleEventListener.onStop();
        }

    }

    @Override
    public final void removeListener(LifecycleEventListener lifecycleEventListener) {
        this.requests.remove(lifecycleEventListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Iterates what getSnapshot returns rather than the set itself.
        Iterator listenerExtractor = ThreadUtils.getSnapshot(this.requests).iterator();

        while (listenerExtractor.hasNext()) {
            LifecycleEventListener lifecycleEventListener = (LifecycleEventListener) listenerExtractor.next();
            lifecycleEventListener.onDestroy();
        }

        // Runs after every listener has had its onDestroy.
        owner.getLifecycle().b(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        Iterator listenerExtractor = ThreadUtils.getSnapshot(this.requests).iterator();

        while (listenerExtractor.hasNext()) {
            LifecycleEventListener lifecycleEventListener = (LifecycleEventListener) listenerExtractor.next();
            lifecycleEventListener.onStart();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Iterator listenerExtractor = ThreadUtils.getSnapshot(this.requests).iterator();

        while (listenerExtractor.hasNext()) {
            LifecycleEventListener lifecycleEventListener = (LifecycleEventListener) listenerExtractor.next();
            lifecycleEventListener.onStop();
        }

    }
}
