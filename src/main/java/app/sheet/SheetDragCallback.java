/*
 * Supplies drag callbacks for either a bottom sheet (kind 0) or a side sheet (kind 1 or any other
 * value) from one class, reading and driving the behavior's fields directly. f0 decides whether a
 * touched view may be captured, f and g turn a requested left and top into the values returned, S
 * reacts to each position change and R to a drag-state change. T picks the state the released view
 * settles in and passes it to the behavior.
 */
package app.sheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import coordinator.ViewBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

public final class SheetDragCallback extends com.bumptech.glide.f_2 {
   public final int kind;
   public final ViewBehavior sheet;

   public SheetDragCallback(ViewBehavior sheet, int kind) {
      super(10);
      this.kind = kind;
      this.sheet = sheet;
   }

   @Override
   public int G(View view) {
      switch(this.kind) {
      case 1:
         SideSheetBehavior behavior = (SideSheetBehavior) this.sheet;
         // A side sheet returns l plus o; a bottom sheet falls back to the parent's result.
         return behavior.l + behavior.o;
      default:
         return super.G(view);
      }
   }

   @Override
   public int H() {
      switch(this.kind) {
      case 0:
         BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
         int ignored = BottomSheetBehavior.e0;
         return behavior.I ? behavior.T : behavior.G;
      default:
         return super.H();
      }
   }

   @Override
   public final void R(int dragState) {
      switch(this.kind) {
      case 0:
         // Drag state 1 makes the sheet call C(1) only when K is set; any other drag state changes
         // nothing.
         if (dragState == 1) {
            BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
            if (behavior.K) {
               behavior.C(1);
               return;
            }
         }
         break;
      default:
         if (dragState == 1) {
            SideSheetBehavior sideBehavior = (SideSheetBehavior) this.sheet;
            if (sideBehavior.g) {
               sideBehavior.r(1);
            }
         }
      }

   }

   @Override
   public final void S(View view, int left, int top) {
      switch(this.kind) {
      case 0:
         ((BottomSheetBehavior) this.sheet).u(top);
         break;
      default:
         SideSheetBehavior behavior = (SideSheetBehavior) this.sheet;
         Reference coplanarRef = behavior.q;
         View coplanarView;
         if (coplanarRef != null) {
            coplanarView = (View) coplanarRef.get();
         } else {
            coplanarView = null;
         }

         // When a coplanar view exists, its layout params go to a.g0 together with the sheet's
         // current left and right edges and are then set back on that view.
         if (coplanarView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coplanarView.getLayoutParams();
            if (layoutParams != null) {
               behavior.a.g0(layoutParams, view.getLeft(), view.getRight());
               coplanarView.setLayoutParams(layoutParams);
            }
         }

         Set callbacks = behavior.u;
         if (!callbacks.isEmpty()) {
            // a.d receives the new left only when at least one callback is registered.
            behavior.a.d(left);
            Iterator iterator = callbacks.iterator();
            if (iterator.hasNext()) {
               // a registered callback cannot be dispatched here and fails
               iterator.next().getClass();
               throw new ClassCastException();
            }
         }
      }

   }

   @Override
   public final void T(View view, float xVelocity, float yVelocity) {
      switch(this.kind) {
      case 0:
         BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
         // stays 6 when no branch picks another state
         int targetState = 6;
         if (!(yVelocity < 0.0F)) {
            if (behavior.I && behavior.D(view, yVelocity)) {
               // On the hide path, a fast and mostly vertical fling gives 5. Otherwise the top
               // decides: with x() = 0 and T = 1000, a top of 400 is at most 500, so the state is
               // 3 when b is set or the top is nearer x() than E, else 6; a top of 600 gives 5.
               if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > behavior.d)) {
                  int top = view.getTop();
                  int bottomLimit = behavior.T;
                  if (top <= (behavior.x() + bottomLimit) / 2) {
                     if (behavior.b || Math.abs(view.getTop() - behavior.x()) < Math.abs(view.getTop() - behavior.E)) {
                        targetState = 3;
                     }
                  } else {
                     targetState = 5;
                  }
               } else {
                  targetState = 5;
               }
            } else if (yVelocity != 0.0F && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
               // A mostly vertical downward fling gives 4 when b is set; otherwise it gives 4 only
               // when the top is at least as close to G as to E. Example: with E = 500, G = 800
               // and top = 700, 200 ≥ 100 gives 4.
               if (behavior.b) {
                  targetState = 4;
               } else {
                  int top = view.getTop();
                  if (Math.abs(top - behavior.E) >= Math.abs(top - behavior.G)) {
                     targetState = 4;
                  }
               }
            } else {
               // With no usable fling the nearer offset wins: D or G when b is set; otherwise a
               // top above E is compared with its distance to G. Example: E = 500, G = 900 and top
               // = 200, so 200 < 700 gives 3.
               int top = view.getTop();
               if (behavior.b) {
                  if (Math.abs(top - behavior.D) < Math.abs(top - behavior.G)) {
                     targetState = 3;
                  } else {
                     targetState = 4;
                  }
               } else {
                  int middleOffset = behavior.E;
                  if (top < middleOffset) {
                     if (top < Math.abs(top - behavior.G)) {
                        targetState = 3;
                     }
                  } else if (Math.abs(top - middleOffset) >= Math.abs(top - behavior.G)) {
                     targetState = 4;
                  }
               }
            }
         } else if (!behavior.b) {
            int top = view.getTop();
            System.currentTimeMillis();
            if (top <= behavior.E) {
               targetState = 3;
            }
         } else {
            targetState = 3;
         }

         behavior.E(view, targetState, true);
         break;
      default:
         SideSheetBehavior sideBehavior = (SideSheetBehavior) this.sheet;
         int sideState;
         // Side sheet checks run in order: a.J on the velocity gives 3; a.a0 gives 5 or 3
         // depending on a.M and a.L; a slow or mostly vertical release picks 3 when the left is
         // nearer a.v() than a.w(), else 5; and a fast sideways fling gives 5. Example: left =
         // 100, v() = 0, w() = 400 gives 3.
         if (sideBehavior.a.J(xVelocity)) {
            sideState = 3;
         } else if (sideBehavior.a.a0(view, xVelocity)) {
            if (sideBehavior.a.M(xVelocity, yVelocity) || sideBehavior.a.L(view)) {
               sideState = 5;
            } else {
               sideState = 3;
            }
         } else if (xVelocity == 0.0F || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
            int left = view.getLeft();
            if (Math.abs(left - sideBehavior.a.v()) < Math.abs(left - sideBehavior.a.w())) {
               sideState = 3;
            } else {
               sideState = 5;
            }
         } else {
            sideState = 5;
         }

         sideBehavior.t(view, sideState, true);
      }

   }

   @Override
   public final int f(View view, int left) {
      switch(this.kind) {
      case 0:
         // The bottom sheet keeps its current left edge, whatever left is requested.
         return view.getLeft();
      default:
         SideSheetBehavior behavior = (SideSheetBehavior) this.sheet;
         return com.bumptech.glide.c_2.v(left, behavior.a.A(), behavior.a.z());
      }
   }

   @Override
   public final boolean f0(View view, int pointerId) {
      switch(this.kind) {
      case 0:
         BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
         int state = behavior.L_3;
         // The bottom sheet refuses capture while L_3 is 1 or a0 is set. In state 3, capture is
         // also refused for pointer Y while the scrolling child can still scroll up; in every
         // other case only the sheet's own view in U is captured.
         if (state != 1 && !behavior.a0) {
            if (state == 3 && behavior.Y == pointerId) {
               Reference scrollingRef = behavior.V;
               View scrollingChild;
               if (scrollingRef != null) {
                  scrollingChild = (View) scrollingRef.get();
               } else {
                  scrollingChild = null;
               }

               if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                  return false;
               }
            }

            System.currentTimeMillis();
            Reference viewRef = behavior.U;
            if (viewRef != null && viewRef.get() == view) {
               return true;
            }
         }

         return false;
      default:
         SideSheetBehavior sideBehavior = (SideSheetBehavior) this.sheet;
         boolean capture = false;
         // The side sheet captures only its own view held in p, and never while h is 1.
         if (sideBehavior.h != 1) {
            Reference sheetRef = sideBehavior.p;
            if (sheetRef != null && sheetRef.get() == view) {
               capture = true;
            }
         }

         return capture;
      }
   }

   @Override
   public final int g(View view, int top) {
      switch(this.kind) {
      case 0:
         // The requested top goes to c_2.v with x() as the lower value and H() as the upper; the
         // side sheet keeps its current top.
         return com.bumptech.glide.c_2.v(top, ((BottomSheetBehavior) this.sheet).x(), this.H());
      default:
         return view.getTop();
      }
   }
}
