package util

/**
 * Immutable version number packed into one Int. compareTo, equals and hashCode all work on that
 * packed value, and toString unpacks it.
 */
class Version : Comparable<Version> {
    // 2.2.0 encoded as major << 16 | minor << 8 | patch
    @JvmField
    val encoded: Int = 131584

    /**
     * Only the sign of the result matters. The packed values fit in 24 bits, so the subtraction
     * cannot overflow.
     */
    override fun compareTo(other: Version): Int = encoded - other.encoded

    override fun equals(other: Any?): Boolean =
            if (this === other) {
                true
            } else other is Version && encoded == other.encoded

    override fun hashCode(): Int = encoded

    /**
     * Each byte is printed as one dotted part. Example: 131584 shr 16 is 2, shr 8 and 0xff is 2,
     * and 0xff is 0, which prints "2.2.0".
     */
    override fun toString(): String =
            "${(encoded shr 16 and 0xff).toString()}.${(encoded shr 8 and 0xff).toString()}.${(encoded and 0xff).toString()}"

    companion object {
        @JvmField
        val CURRENT: Version = Version()
    }
}
