/*
 * Keeps one EventLoop per thread: the first call on a thread creates a BlockingEventLoop bound to
 * that thread, and later calls on that thread reuse it.
 */
package app.continuation;

public abstract class ThreadLocalEventLoop {
    public static final ThreadLocal<EventLoop> threadLocalEventLoop = new ThreadLocal<>();

    public static EventLoop currentEventLoop() {
        ThreadLocal<EventLoop> threadLocal = threadLocalEventLoop;
        EventLoop eventLoop = threadLocal.get();
        if (eventLoop != null) {
            return eventLoop;
        }
        EventLoop created = new BlockingEventLoop(Thread.currentThread());
        threadLocal.set(created);
        return created;
    }
}
