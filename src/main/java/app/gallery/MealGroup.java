package app.gallery;

import java.util.List;

/**
 * The meal photos of one month in the gallery, under a label such as "March 2021".
 */
public final class MealGroup {
    public String label;
    /** The MealPhoto entries of the month. */
    public List items;
}
