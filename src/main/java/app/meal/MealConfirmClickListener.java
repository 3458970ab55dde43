/*
 * Runs the meal change once the user confirms the dialog; which button was pressed is not checked,
 * and changeMeal ignores the call while another change is busy.
 */
package app.meal;

import android.content.DialogInterface;

import com.pelrolor.ixdato.api.APIResponses;

public final class MealConfirmClickListener implements DialogInterface.OnClickListener {
  
  public final PagerMealHolder holder;
  public final APIResponses.UserRecipeMeal meal;
  
  public MealConfirmClickListener(PagerMealHolder holder, APIResponses.UserRecipeMeal meal) {
    this.holder = holder;
    this.meal = meal;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MealPagerAdapter.changeMeal(holder.pager, meal);
  }
}
