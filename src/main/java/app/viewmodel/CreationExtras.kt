package app.viewmodel

/**
 * Key-value store of extra data used when creating view models.
 */
abstract class CreationExtras internal constructor() {

    /**
     * The implementation of CreationExtras is backed by a map
     */
    internal val extras: MutableMap<Any?, Any?> = mutableMapOf()

    /**
     * Equality and hash depend only on the map contents, so instances of different subclasses with
     * equal extras compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CreationExtras) {
            return extras == other.extras
        }
        return false
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=${extras})"
    }
}
