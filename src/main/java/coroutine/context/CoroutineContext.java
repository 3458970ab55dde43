/*
 * A keyed context: get an element by key, fold over elements, remove a key, or merge another
 * context.
 */
package coroutine.context;

import coroutine.function.BinaryFunction;

public interface CoroutineContext {
    public ContextElement get(ShopListLoadTask key);

    public Object fold(Object initial, BinaryFunction operation);

    public CoroutineContext minusKey(ShopListLoadTask key);

    public CoroutineContext plus(CoroutineContext context);
}
