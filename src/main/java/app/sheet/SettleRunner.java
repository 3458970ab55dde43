/*
 * Posts a settle task for a bottom sheet or a side sheet at most once per pending request.
 * requestSettle records the wanted state in pendingState and, only when no task is already posted,
 * posts settleAction to the sheet's view for the next animation frame. Later calls made before
 * that frame only overwrite pendingState, so the last requested state wins. Nothing in this class
 * clears settlePosted.
 */
package app.sheet;

import compat.ViewHelper;
import coordinator.ViewBehavior;
import unnamed.TaskRunnable;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SettleRunner {
   public boolean settlePosted;
   public final Runnable settleAction;
   public int pendingState;
   public final ViewBehavior sheet;
   public final int kind;

   public SettleRunner(SideSheetBehavior behavior) {
      this.kind = 1;
      this.sheet = behavior;
      this.settleAction = new TaskRunnable(this, 25);
   }

   public SettleRunner(BottomSheetBehavior behavior) {
      this.kind = 0;
      this.sheet = behavior;
      this.settleAction = new unnamed.TaskRunnable(this, 9);
   }

   public final void requestSettle(int state) {
      int kind = this.kind;
      Runnable action = this.settleAction;
      ViewBehavior sheet = this.sheet;
      switch(kind) {
      case 0:
         BottomSheetBehavior bottomBehavior = (BottomSheetBehavior) sheet;
         Reference bottomRef = bottomBehavior.U;
         // With no sheet view yet, or one already collected, the request is dropped and
         // pendingState keeps its old value.
         if (bottomRef == null || bottomRef.get() == null) {
            return;
         }

         this.pendingState = state;
         // Example: calls with 3 and then 4 before the frame post a single task and leave
         // pendingState at 4.
         if (!this.settlePosted) {
            View bottomView = (View) bottomBehavior.U.get();
            unnamed.TaskRunnable deferredTask = (unnamed.TaskRunnable) action;
            WeakHashMap viewMap = ViewHelper.viewMap;
            bottomView.postOnAnimation(deferredTask);
            this.settlePosted = true;
            return;
         }
         break;
      default:
         SideSheetBehavior sideBehavior = (SideSheetBehavior) sheet;
         Reference sideRef = sideBehavior.p;
         if (sideRef == null || sideRef.get() == null) {
            return;
         }

         this.pendingState = state;
         if (!this.settlePosted) {
            View sideView = (View) sideBehavior.p.get();
            TaskRunnable taskRunnable = (TaskRunnable) action;
            WeakHashMap sideViewMap = ViewHelper.viewMap;
            sideView.postOnAnimation(taskRunnable);
            this.settlePosted = true;
         }
      }

   }
}
