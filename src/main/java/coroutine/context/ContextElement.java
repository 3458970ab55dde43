/*
 * A coroutine context entry that can report the ShopListLoadTask key it is stored under.
 */
package coroutine.context;

public interface ContextElement extends CoroutineContext {
    public ShopListLoadTask getKey();
}
