package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.points.PointsProgressFragment;

import fade.FadeController;

import shape.SheetShape;

/**
 * Applies each animation frame to an owner whose type depends on kind. The animator must produce
 * Float values for kinds 0, 3 and the default, and Integer values for kinds 1 and 2.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final Object owner;
   public final int kind;

   public AnimationUpdateListener(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.kind) {
      case 0:
         float fraction = ((Float) animator.getAnimatedValue()).floatValue();
         SheetShape shape = ((BottomSheetBehavior) this.owner).i;
         // The shape may be absent, in which case the frame is skipped.
         if (shape != null) {
            shape.setFraction(fraction);
         }

         return;
      case 1:
         int progress = ((Integer) animator.getAnimatedValue()).intValue();
         ((PointsProgressFragment) this.owner).seekBar.setProgress(progress);
         return;
      case 2:
         Integer scrollX = (Integer) animator.getAnimatedValue();
         ((TabLayout) this.owner).scrollTo(scrollX, 0);
         return;
      case 3:
         Float expansion = (Float) animator.getAnimatedValue();
         ((TextInputLayout) this.owner).C0.k(expansion);
         return;
      default:
         // Maps a fraction from 0 to 1 onto alpha 0 to 255, truncating. For example, 0.5 gives
         // 127.
         int alpha = (int) (((Float) animator.getAnimatedValue()).floatValue() * 255.0F);
         FadeController fade = (FadeController) this.owner;
         fade.firstLayer.setAlpha(alpha);
         fade.secondLayer.setAlpha(alpha);
         // Both layers get the same alpha, then the host is invalidated so the change is redrawn.
         fade.hostView.invalidate();
      }
   }
}
