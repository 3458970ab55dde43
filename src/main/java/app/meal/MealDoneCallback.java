/*
 * Applies a confirmed done or not-done mark to a meal item. It stores the flag, logs the status
 * only when it really changed, sends the same details to two analytics services, tells DietManager
 * and hides the progress view. On error it shows the error view and a toast, but only while the
 * item can still apply changes.
 */
package app.meal;

import app.analytics.Analytics;
import app.base.DietManager;
import app.logging.MealLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class MealDoneCallback extends SimpleCallback {
  
  public final boolean done;
  public final MealItemFragment item;
  
  public MealDoneCallback(MealItemFragment item, boolean done) {
    this.item = item;
    this.done = done;
  }
  
  @Override
  public final void done() {
    // Previous state as a tri-state: null when never marked, otherwise whether the flag was 1.
    Boolean prevDone = this.item.item.done == null ? null : this.item.item.done == 1;
    this.item.item.done = this.done ? 1 : 0;
    // Log only real status changes
    if (!this.done && (prevDone == null || prevDone)) {
      int mealType = item.item.meal_type;
      MealLogger.logMealStatus(mealType, item.item.meal_time, item.weekNumber, item.item.recipe_id, item.item.title, "not_done", null);
    } else if (this.done && (prevDone == null || !prevDone)) {
      int mealType = item.item.meal_type;
      MealLogger.logMealStatus(mealType, item.item.meal_time, item.weekNumber, item.item.recipe_id, item.item.title, "done", null);
    }

    HashMap<String, Object> params = new HashMap<>();
    Bundle bundle = new Bundle();
    params.put("Done", item.item.done);
    params.put("Meal ID", item.item.id);
    params.put("Recipe Title", item.item.title);
    params.put("Recipe ID", item.item.recipe_id);
    params.put("Meal Type", item.item.meal_type);
    bundle.putInt("done", item.item.done);
    bundle.putInt("meal_id", item.item.id);
    bundle.putString("recipe_title", item.item.title);
    bundle.putInt("meal_type", item.item.meal_type);
    // Bundle.putInt takes a primitive int, so a null recipe id is left out instead of being
    // unboxed.
    if (item.item.recipe_id != null) {
      bundle.putInt("recipe_id", item.item.recipe_id);
    }

    Analytics.trackEvent("Meal Done", params);
    FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("meal_done", bundle);
    DietManager.instance.notifyCallbacks(item.item.personalmeal_id, item.item.picture_urls, item.item.done);
    item.progressView.setVisibility(View.GONE);
  }
  
  @Override
  public final void error(String message, Throwable t) {
    super.error(message, t);
    if (item.canApplyChanges()) {
      item.progressView.setVisibility(View.GONE);
      item.errorView.setVisibility(View.VISIBLE);
      Toast.makeText(item.getActivity(), 2131886886, Toast.LENGTH_LONG).show();
    }
  }
}
