package app.coordinator;

/**
 * Lets a parent decide what a child request may do, and receive its outcome.
 */
public interface RequestCoordinator {
    boolean canNotifyCompletion(Request2 request);

    boolean canNotifyStatusChanged(Request2 request);

    boolean canSetImage(Request2 request);

    RequestCoordinator getRoot();

    boolean isAnyResourceSet();

    void onRequestFailed(Request2 request);

    void onRequestSuccess(Request2 request);
}
