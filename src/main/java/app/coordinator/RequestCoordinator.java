/*
 * Hooks a child Request uses to ask permission to set its image or notify, and to report success
 * or failure upward.
 */
package app.coordinator;

import com.bumptech.glide.request.Request;

public interface RequestCoordinator {
    boolean canNotifyCompletion(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canSetImage(Request request);

    RequestCoordinator getRoot();

    boolean isAnyResourceSet();

    void onRequestFailed(Request request);

    void onRequestSuccess(Request request);
}
