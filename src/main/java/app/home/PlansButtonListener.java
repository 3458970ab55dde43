/*
 * Click handler that asks the shared navigator to open the meal plan, passing false.
 */
package app.home;

import android.view.View;

import app.home2.FragmentNavigator;

public final class PlansButtonListener implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      FragmentNavigator.instance.openMealPlan(false);
   }
}
