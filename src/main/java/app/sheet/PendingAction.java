/*
 * Defers one of three actions so it can run later as a Runnable: each constructor fixes kind and
 * packs its arguments into target, extra and arg, and run casts them back according to kind. Kind
 * 0 passes a view and a state to a BottomSheetBehavior, kind 1 hands a latch, a number and a
 * callback to WeightHistoryFragment.releaseLatch, and kind 2 sets a typeface and style on a
 * TextView.
 */
package app.sheet;

import app.branch.LatchCallback;
import app.branch.WeightHistoryFragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.CountDownLatch;

public final class PendingAction implements Runnable {
   public final Object target;
   public final int arg;
   public final Object extra;
   public final int kind;

   /**
    * The fragment argument is not stored; only the latch, arg and callback are kept.
    */
   public PendingAction(WeightHistoryFragment fragment, CountDownLatch latch, int arg, LatchCallback callback) {
      this.kind = 1;
      this.target = latch;
      this.arg = arg;
      this.extra = callback;
   }

   public PendingAction(TextView textView, Typeface typeface, int style) {
      this.kind = 2;
      this.target = textView;
      this.extra = typeface;
      this.arg = style;
   }

   public PendingAction(BottomSheetBehavior behavior, View view, int state) {
      this.kind = 0;
      this.extra = behavior;
      this.target = view;
      this.arg = state;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      int arg = this.arg;
      Object extra = this.extra;
      Object target = this.target;
      switch(kind) {
      case 0:
         BottomSheetBehavior behavior = (BottomSheetBehavior) extra;
         View view = (View) target;
         int ignored = BottomSheetBehavior.e0;
         behavior.E(view, arg, false);
         break;
      case 1:
         WeightHistoryFragment.releaseLatch((CountDownLatch) target, arg, (LatchCallback) extra);
         break;
      default:
         ((TextView) target).setTypeface((Typeface) extra, arg);
      }

   }
}
