/*
 * Handles the two buttons of TimeoutTimer's dialog. Kind 0 finishes the plans fragment's activity;
 * any other kind finishes every activity in the task and then ends the process.
 */
package app.ixdato.ui;

import android.content.DialogInterface;

public final class FinishClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final TimeoutTimer timer;

   public FinishClickListener(TimeoutTimer timer, int kind) {
      this.kind = kind;
      this.timer = timer;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         this.timer.fragment.requireActivity().finish();
         return;
      default:
         this.timer.fragment.requireActivity().finishAffinity();
         System.exit(0);
      }
   }
}
