package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.tabs.TabLayout;

import app.ui.points.PointsProgressFragment;

/**
 * Applies each animation frame to an owner whose type depends on kind. The animator must produce
 * Integer values for kinds 1 and 2.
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
      case 1:
         int progress = ((Integer) animator.getAnimatedValue()).intValue();
         ((PointsProgressFragment) this.owner).seekBar.setProgress(progress);
         return;
      case 2:
         Integer scrollX = (Integer) animator.getAnimatedValue();
         ((TabLayout) this.owner).scrollTo(scrollX, 0);
         return;
      }
   }
}
