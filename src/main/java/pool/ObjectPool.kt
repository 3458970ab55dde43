package pool

import solver.b_2

/**
 * LIFO pool over a fixed array. Slots 0 until size hold pooled instances and every slot from size
 * upward is null.
 */
open class ObjectPool : Pool<Any> {

    val items: Array<Any?>

    var size: Int = 0


    /**
     * Instantiate the pool with given max size
     *
     * @param maxSize
     */
    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }

        items = arrayOfNulls(maxSize)
    }

    /**
     * Instantiate the pool with a default max size of 256
     */
    constructor() : this(256)

    /**
     * Puts [instance] into the pool without checking whether it is already pooled.
     * The instance is dropped when the pool is full.
     */
    fun push(instance: b_2?) {
        if (size < items.size) {
            items[size++] = instance
        }
    }

    /**
     * Rejects an instance that is already pooled (checked by identity) by throwing, returns false
     * and drops it when full, and true once stored.
     */
    override fun release(instance: Any): Boolean {
        var found = false
        for (i in 0 until size) {
            if (items[i] === instance) {
                found = true
                break
            }
        }

        if (found) {
            throw IllegalStateException("Already in the pool!")
        } else {
            if (size < items.size) {
                items[size++] = instance
                return true
            }
        }
        return false
    }

    /**
     * Hands out the most recently released instance. Its slot is nulled so the pool no longer
     * holds it. Returns null when empty.
     */
    override fun acquire(): Any? {
        if (size > 0) {
            val last = size - 1
            val instance = items[last] as Any
            items[last] = null
            size--
            return instance
        }
        return null
    }
}
