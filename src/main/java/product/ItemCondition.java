/*
 * Fixed item conditions with a case-insensitive lookup from text.
 */
package product;

import android.text.TextUtils;

public enum ItemCondition {
    OTHER,
    NEW,
    GOOD,
    FAIR,
    POOR,
    USED,
    REFURBISHED,
    EXCELLENT;

    /**
     * Matches by constant name ignoring case, so "used" gives USED; null, empty or unknown text
     * returns null.
     */
    public static ItemCondition getValue(final String in) {
        if (!TextUtils.isEmpty(in)) {
            for (final ItemCondition value : values()) {
                if (value.name().equalsIgnoreCase(in)) {
                    return value;
                }
            }
        }
        return null;
    }
}
