/*
 * Receives a picked meal time as HH:mm text and shows it in the tapped view. It also writes the
 * time into every entry of the activity's meal times list whose meal type matches. TimeSetListener
 * calls done directly, and errors are ignored.
 */
package app.diet.ui;

import android.view.View;
import android.widget.TextView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;

import java.util.Iterator;

public final class MealTimeCallback extends ArgumentCallback {
    public final int mealType;
  public final ConfigureDietActivity activity;
  public final View view;

    public MealTimeCallback(ConfigureDietActivity activity, View view, int mealType) {
    this.activity = activity;
    this.view = view;
    this.mealType = mealType;
  }

  @Override
  public final void done(Object result) {
    String time = (String)result;
    ((TextView)this.view).setText(time);
    Iterator iterator = this.activity.mealTimes.iterator();
    while (iterator.hasNext()) {
      APIBodies.MealTime mealTime = (APIBodies.MealTime)iterator.next();
      // Entries of other types stay as they are; if nothing matches, only the view text changes.
      if(mealTime.meal_type == this.mealType) {
        mealTime.meal_time = time;
      }
    }
  }

  @Override
  public final void error(String message, Throwable throwable) {
  }
}
