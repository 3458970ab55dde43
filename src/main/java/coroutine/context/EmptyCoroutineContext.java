/*
 * A single shared ShopListLoadTask object, reached through INSTANCE, usable wherever that key type
 * is expected.
 */
package coroutine.context;

public final class EmptyCoroutineContext implements ShopListLoadTask {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();
}
