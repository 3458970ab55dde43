/*
 * Holds either a success value or a Failure in one field, and tells them apart by type. equals and
 * hashCode depend only on that value.
 */
package util

import java.io.Serializable

class Result(
        @JvmField
        val value: Any?
) : Serializable {
    override fun equals(other: Any?): Boolean = other is Result && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    /**
     * A Failure prints as its own toString; any other value, null included, prints as
     * "Success(value)".
     */
    override fun toString(): String =
            if (value is Failure) value.toString() else "Success($value)"

    companion object {
        @JvmStatic
        inline fun exceptionOrNull(value: Any?): Throwable? = if(value is Failure) value.exception else null
    }
}
