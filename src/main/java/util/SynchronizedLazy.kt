/*
 * Lazy value that runs its initializer at most once under a lock and then keeps the result. It
 * works with double-checked locking on a volatile field.
 */
package util

import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @JvmField
    var initializer: (() -> T)? = initializer

    /**
     * Volatile, so a value written inside the lock is visible to the unlocked read in the getter.
     */
    @Volatile
    @JvmField
    var cachedValue: Any? = UNINITIALIZED_VALUE

    @JvmField
    val lock: Any = this

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    override val value: T
        get() {
            val _v1 = cachedValue
            if (_v1 !== UNINITIALIZED_VALUE) {

                return _v1 as T
            }

            // The value is checked again inside the lock because another thread may have set it
            // while this one waited. If the initializer throws, nothing is stored and the next
            // access tries again.
            return synchronized(lock) {
                val _v2 = cachedValue
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // The initializer is dropped after one successful run, which releases anything
                    // it captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
