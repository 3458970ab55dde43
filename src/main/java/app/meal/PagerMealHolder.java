/*
 * Gives meal pages and their callbacks a route back to their MealPagerAdapter.
 */
package app.meal;

public final class PagerMealHolder implements MealHolder {
  
  public final MealPagerAdapter pager;
  
  public PagerMealHolder(MealPagerAdapter pager) {
    this.pager = pager;
  }
}
