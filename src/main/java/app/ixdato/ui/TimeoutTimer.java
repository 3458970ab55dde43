/*
 * Counts down 45 seconds in 1-second ticks that do nothing. When it ends and the shared flag is
 * still false, it hides the given view and shows a dialog whose buttons either finish the plans
 * screen or close the app.
 */
package app.ixdato.ui;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutTimer extends CountDownTimer {
   public final PlansFragment fragment;
   public final AtomicReference flag;
   public final View view;

   public TimeoutTimer(PlansFragment fragment, AtomicReference flag, View view) {
      super(45000L, 1000L);
      this.fragment = fragment;
      this.flag = flag;
      this.view = view;
   }

   @Override
   public final void onFinish() {
      // The flag must hold a non-null Boolean, since it is unboxed here.
      if (!(Boolean)this.flag.get()) {
         this.view.setVisibility(View.INVISIBLE);
         AlertDialog dialog = (new AlertDialog.Builder(this.fragment.getActivity())).setMessage(2131886834).setPositiveButton(2131886781, new FinishClickListener(this, 0)).setNegativeButton(2131886181, new FinishClickListener(this, 1)).create();
         // Back presses and outside touches can't dismiss the dialog, so one of its two buttons
         // must be chosen.
         dialog.setCanceledOnTouchOutside(false);
         dialog.setCancelable(false);
         dialog.show();
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
   }
}
