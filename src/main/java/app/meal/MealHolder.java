package app.meal;

/**
 * Owner of the meal pages; PagerMealHolder gives a page the adapter it belongs to.
 */
public interface MealHolder {
}
