/*
 * Finishes the given activity when an operation ends, whether it succeeds or fails; only success
 * first schedules a home badge update with argument 1.
 */
package app.ixdato.ui;

import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.tools.SimpleCallback;

import app.home2.HomeTabController;

public final class FinishCallback extends SimpleCallback {
   public final FragmentActivity activity;

   public FinishCallback(FragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void done() {
      HomeTabController.instance.scheduleBadgeUpdate(1);
      this.activity.finish();
   }

   @Override
   public final void error(String message, Throwable error) {
      // The base class handles the error before the activity closes.
      super.error(message, error);
      this.activity.finish();
   }
}
