package app.enums

import java.io.Serializable

/**
 * Provides a list view of a given enum entries array.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    /**
     * An ordinal past the end of the array gives null, so the identity test fails instead of
     * throwing. Lookup takes constant time.
     */
    override fun contains(element: T): Boolean {
        // Check by ordinal and identity.
        return entries.getOrNull(element.ordinal) === element
    }

    override operator fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }

        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // The ordinal is returned only when that slot holds this exact object; otherwise the
        // result is -1.
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int {
        // Enums can only be present at a single index.
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

}
