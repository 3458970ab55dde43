package com.pelrolor.ixdato.userdb;

import java.util.Date;

/**
 * Room type converter of the user database: dates are stored as epoch milliseconds.
 */
public final class DateConverter {

    /**
     * A NULL column gives a null date.
     */
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
