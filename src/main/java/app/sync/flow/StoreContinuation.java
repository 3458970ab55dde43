/*
 * Carries the resume state for LiveFlow.collect. On resumption it stores the result, sets the
 * highest bit of state and calls collect again on the same flow.
 */
package app.sync.flow;

import coroutine.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public final LiveFlow flow;
    public Object result;
    public int state;
    public int index;
    public LiveFlow current;

    public StoreContinuation(LiveFlow databaseTableFlow, ContinuationImpl continuation) {
        super(continuation);
        flow = databaseTableFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return LiveFlow.collect(flow, this);
    }
}
