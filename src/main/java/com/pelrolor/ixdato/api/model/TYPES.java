/*
 * Holds integer codes for six meal types, numbered 0 to 5, and turns a code into a localized label
 * read from the app's string resources.
 */
package com.pelrolor.ixdato.api.model;

import android.content.Context;

import com.pelrolor.ixdato.R;

public class TYPES {

    public static class MEAL {
        public static final int BREAKFAST_I = 0;
        public static final int SNACK_I = 1;
        public static final int LUNCH_I = 2;
        public static final int AFTER_SNACK_I = 3;
        public static final int DINNER_I = 4;
        public static final int AFTER_DINNER_I = 5;

        /**
         * Compares meal_type with each constant in turn through Integer.equals, so a null
         * meal_type throws NullPointerException, and a value outside 0 to 5 falls through to an
         * empty string. For example, 3 matches AFTER_SNACK_I and returns the after_snack string
         * from the context's resources.
         */
        public static String getText(Context context, Integer meal_type) {
            if (meal_type.equals(BREAKFAST_I)) {
                return context.getResources().getString(R.string.breakfast);
            } else if (meal_type.equals(SNACK_I)) {
                return context.getResources().getString(R.string.snack);
            } else if (meal_type.equals(LUNCH_I)) {
                return context.getResources().getString(R.string.lunch);
            } else if (meal_type.equals(AFTER_SNACK_I)) {
                return context.getResources().getString(R.string.after_snack);
            } else if (meal_type.equals(DINNER_I)) {
                return context.getResources().getString(R.string.dinner);
            } else if (meal_type.equals(AFTER_DINNER_I)) {
                return context.getResources().getString(R.string.after_dinner);
            }
            return "";
        }
    }


}
