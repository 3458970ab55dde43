package app.sorting;

import java.util.Comparator;

import app.gallery.MealPhoto;

/**
 * Orders the gallery's meal photos of one month by meal time, newest first, matching the month
 * list, which also shows the newest month first. The gallery passes kind 1.
 */
public final class MealTimeComparator implements Comparator {
    public final int kind;

    public MealTimeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((MealPhoto) second).time.compareTo(((MealPhoto) first).time);
    }
}
