/*
 * Runs a primary image request and a fallback thumb for Glide, reporting to an optional parent
 * coordinator. begin() starts only the primary, and onRequestFailed starts the thumb. The two
 * RequestState fields decide which child may set the image, which may report completion, and
 * whether the pair counts as running or complete. In every permission check the parent is asked
 * first. It is told of either child's success and of the thumb's failure, but never of the
 * primary's own failure.
 */
package app.coordinator;

import static com.bumptech.glide.request.RequestCoordinator.RequestState.CLEARED;
import static com.bumptech.glide.request.RequestCoordinator.RequestState.FAILED;
import static com.bumptech.glide.request.RequestCoordinator.RequestState.PAUSED;
import static com.bumptech.glide.request.RequestCoordinator.RequestState.RUNNING;
import static com.bumptech.glide.request.RequestCoordinator.RequestState.SUCCESS;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator.RequestState;

/**
 * Starts the primary request first and starts the thumb only after the primary fails. It is itself
 * a Request, so it can sit under a parent coordinator. All state is read and written under
 * requestLock.
 */
public final class PairRequestCoordinator implements RequestCoordinator, Request {
    public final RequestCoordinator parent;
    public final Object requestLock;

    /**
     * Must be assigned before begin() or clear() run, since they call into it directly.
     */
    public volatile Request primary;

    public RequestState primaryState;

    public volatile Request thumb;

    /**
     * Stays CLEARED until the primary fails. It moves to RUNNING in onRequestFailed, not in
     * begin().
     */
    public RequestState thumbState;

    public PairRequestCoordinator(Object lockObj, RequestCoordinator parentCoordinator) {
        this.requestLock = lockObj;
        this.parent = parentCoordinator;
        this.primaryState = CLEARED;
        this.thumbState = CLEARED;
    }

    @Override
    public final boolean isAnyResourceSet() {
        synchronized (this.requestLock) {
            return this.primary.isAnyResourceSet() || this.thumb.isAnyResourceSet();
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean aBoolean;

        synchronized (this.requestLock) {
            aBoolean = false;
            // The parent is asked with this pair as the request, so above this level the two
            // children count as one request.
            if (this.parent == null || this.parent.canSetImage(this) == true) {
                boolean valid;
                // Until the primary fails, only the primary may set the image. After that, the
                // thumb may, once it is running or has finished with success or failure.
                if (primaryState != FAILED) {
                    valid = request.equals(primary);
                } else if (request.equals(thumb)) {
                    RequestState state = this.thumbState;
                    valid = state == RUNNING || state == SUCCESS || state == FAILED;
                } else {
                    valid = false;
                }

                if (valid) {
                    aBoolean = true;
                }
            }
        }

        return aBoolean;
    }


    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean aBoolean;
        synchronized (this.requestLock) {
            // Only the parent decides. The child itself is not checked, so either child may report
            // status changes.
            aBoolean = this.parent == null || this.parent.canNotifyStatusChanged(this);
        }
        return aBoolean;
    }


    @Override
    public final void clear() {
        synchronized (this.requestLock) {
            this.primaryState = CLEARED;
            // The primary is always cleared. The thumb is cleared only when its state shows it was
            // used.
            this.primary.clear();
            if (this.thumbState != CLEARED) {
                this.thumbState = CLEARED;
                this.thumb.clear();
            }
        }
    }

    @Override
    public final boolean canNotifyCompletion(Request request) {
        boolean aBoolean;
        synchronized (this.requestLock) {
            // Only the primary may report completion; a thumb that succeeds cannot.
            aBoolean = (this.parent == null || this.parent.canNotifyCompletion(this) == true) && request.equals(this.primary);
        }
        return aBoolean;
    }


    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.requestLock) {
            if (request.equals(this.primary)) {
                this.primaryState = SUCCESS;
            } else if (request.equals(this.thumb)) {
                this.thumbState = SUCCESS;
            }
            // Either child's success is passed up, with this pair as the request.
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public final boolean isCleared() {
        boolean aBoolean;
        synchronized (this.requestLock) {
            aBoolean = this.primaryState == CLEARED && this.thumbState == CLEARED;
        }
        return aBoolean;
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        boolean aBoolean;
        // Reads the children without taking requestLock. Both pairs of children must match: equal
        // primaries with different thumbs give false.
        if (request instanceof PairRequestCoordinator) {
            PairRequestCoordinator pair = (PairRequestCoordinator) request;
            if (this.primary.isEquivalentTo(pair.primary) && this.thumb.isEquivalentTo(pair.thumb)) {
                aBoolean = true;
                return aBoolean;
            }
        }
        aBoolean = false;
        return aBoolean;
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator coordinator;
        synchronized (this.requestLock) {
            coordinator = this.parent != null ? this.parent.getRoot() : this;
        }
        return coordinator;
    }

    @Override
    public final void begin() {
        synchronized (this.requestLock) {
            // A second begin() while the primary runs does nothing. Any other primary state,
            // SUCCESS and PAUSED included, starts it again. The thumb is never started here.
            if (this.primaryState != RUNNING) {
                this.primaryState = RUNNING;
                this.primary.begin();
            }
        }
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.requestLock) {
            // Any request that is not the thumb counts as the primary. Trace: the primary fails,
            // so primaryState becomes FAILED and the thumb starts as RUNNING without the parent
            // hearing. If the thumb then fails, thumbState becomes FAILED and only then is the
            // parent told. A repeat primary failure while the thumb runs does not restart it.
            if (request.equals(this.thumb)) {
                this.thumbState = FAILED;
                if (this.parent != null) {
                    this.parent.onRequestFailed(this);
                }
            } else {
                this.primaryState = FAILED;
                if (this.thumbState != RUNNING) {
                    this.thumbState = RUNNING;
                    this.thumb.begin();
                }
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean aBoolean;
        synchronized (this.requestLock) {
            // Either child counts, so the pair stays running while the thumb works after a primary
            // failure.
            aBoolean = this.primaryState == RUNNING || this.thumbState == RUNNING;
        }
        return aBoolean;
    }

    @Override
    public final boolean isComplete() {
        boolean aBoolean;
        synchronized (this.requestLock) {
            // A thumb success by itself makes the pair complete.
            aBoolean = this.primaryState == SUCCESS || this.thumbState == SUCCESS;
        }
        return aBoolean;
    }


    @Override
    public final void pause() {
        synchronized (this.requestLock) {
            // Only running children are paused. begin() touches only the primary, so a thumb
            // paused here is not restarted by it.
            if (this.primaryState == RUNNING) {
                this.primaryState = PAUSED;
                this.primary.pause();
            }
            if (this.thumbState == RUNNING) {
                this.thumbState = PAUSED;
                this.thumb.pause();
            }
        }
    }

}
