/*
 * Lazy value without locking: the first read of value runs the initializer and caches the result.
 * Two threads reading at the same time can both run it.
 */
package util

import java.io.Serializable

class UnsafeLazy<T> : Lazy<T>, Serializable {
    // Both fields are assigned by whoever creates the instance.
    @JvmField
    var initializer: (() -> T)? = null
    @JvmField
    var cachedValue: Any? = null

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    override val value: T
        get() {
            // On first use the initializer runs, its result is cached, and the initializer is
            // dropped. Later reads return the cached value directly.
            if (cachedValue === UNINITIALIZED_VALUE) {
                cachedValue = initializer!!()
                initializer = null
            }
            return cachedValue as T
        }

    override fun toString(): String = if (cachedValue !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
}
