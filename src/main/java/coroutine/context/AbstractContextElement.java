/*
 * A base for coroutine context elements keyed by a ShopListLoadTask. The key is fixed at
 * construction. Folding applies the operation once, as operation.invoke(initial, this). Lookup,
 * key removal and combining are each delegated to a static MealLogger helper, with this element as
 * the first argument.
 */
package coroutine.context;

import coroutine.function.BinaryFunction;
import logging.MealLogger;

public abstract class AbstractContextElement implements ContextElement {
    public final ShopListLoadTask key;
    
    public AbstractContextElement(ShopListLoadTask key) {
        super();
        this.key = key;
    }
    
    @Override
    public final ShopListLoadTask getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }
    
    @Override
    public ContextElement get(ShopListLoadTask key) {
        return MealLogger.elementFor(this, key);
    }
    
    @Override
    public CoroutineContext minusKey(ShopListLoadTask key) {
        return MealLogger.withoutKey(this, key);
    }
    
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return MealLogger.combine(this, context);
    }
}
