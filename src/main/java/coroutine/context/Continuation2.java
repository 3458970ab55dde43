/*
 * A callback that receives a result through resumeWith and exposes the context it runs in.
 */
package coroutine.context;

public interface Continuation2<T> {
    public void resumeWith(Object result);

    public CoroutineContext getContext();
}
