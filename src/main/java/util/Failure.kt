/*
 * Wraps a Throwable so it can be stored as a Result value. Two failures are equal when their
 * exceptions are equal.
 */
package util

import java.io.Serializable

class Failure(
        @JvmField
        val exception: Throwable
) : Serializable {
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
