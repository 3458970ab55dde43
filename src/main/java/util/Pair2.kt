/*
 * Holds two values of any type, either of which may be null. Equality compares both values in
 * order.
 */
package util

import java.io.Serializable

class Pair2(@JvmField val first: Any?, @JvmField val second: Any?) : Serializable {

    override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Pair2)
            return false
        if (first != other.first)
            return false
        if (second != other.second)
            return false
        return true
    }

    /**
     * A null value counts as 0. Example: hashes 1 and 2 give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
