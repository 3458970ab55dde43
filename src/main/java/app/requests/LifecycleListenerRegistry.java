package app.requests;

// Registry of lifecycle event listeners
public interface LifecycleListenerRegistry {

    /**
     * Adds a listener to receive start, stop and destroy events.
     */
    void addListener(LifecycleEventListener listener);

    /**
     * Stops further events to the listener.
     */
    void removeListener(LifecycleEventListener listener);
}
