package app.requests;

import com.bumptech.glide.manager.LifecycleListener;

// Registry of lifecycle event listeners
public interface LifecycleListenerRegistry {

    /**
     * Adds a listener to receive start, stop and destroy events.
     */
    void addListener(LifecycleListener listener);

    /**
     * Stops further events to the listener.
     */
    void removeListener(LifecycleListener listener);
}
