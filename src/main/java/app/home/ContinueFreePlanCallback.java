/*
 * Completion callback for the continue-free-plan action. On success it always requests a reload,
 * but it reloads the fragment at once only for week 1. On failure it shows a long toast, but only
 * when the listener has an activity.
 */
package app.home;

import android.widget.Toast;

import app.home2.FragmentNavigator;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.R;

public final class ContinueFreePlanCallback extends SimpleCallback {
   public final ContinueFreePlanClickListener parent;

   public ContinueFreePlanCallback(ContinueFreePlanClickListener parent) {

      this.parent = parent;
   }

   @Override
   public void done() {
      FragmentNavigator.requestReload();
      // For weeks above 1, ContinueFreePlanClickListener has already opened a separate screen
      // before the diet call, so only week 1 reloads here.
      if (this.parent.day.next_week.week_number == 1) {
         FragmentNavigator navigator = FragmentNavigator.instance;
         navigator.reloadFragment();
      }
   }

   @Override
   public void error(String message, Throwable error) {
      super.error(message, error);
      if (this.parent.activity != null) {
         Toast toastCouldNotChangeWeek = Toast.makeText(this.parent.activity, R.string.could_not_change_week, Toast.LENGTH_LONG);
         toastCouldNotChangeWeek.show();
      }

   }
}
