/*
 * A full-width, bottom-anchored dialog whose content slides up from below when shown and slides
 * back down when cancelled. Both constructors set up the window through setupWindow and install a
 * DialogKeyListener, and setContentView applies the same setup again before inflating. cancel goes
 * to animateDismiss, which uses the dismissing flag to start only one slide-out and then attaches
 * a listener built from this dialog.
 */
package app.branch;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentActivity;

public final class AnimatedDialog extends Dialog {
    public final boolean createFullScreenDialog;
    /**
     * Becomes true on the first animateDismiss so that repeated cancels do not restart the slide;
     * the code here never sets it back to false.
     */
    public boolean dismissing;

    public AnimatedDialog(FragmentActivity activity, int themeResId) {
        super(activity, themeResId);
        this.dismissing = false;
        this.createFullScreenDialog = false;
        setupWindow();
        setOnKeyListener(new DialogKeyListener(this));
    }

    public final void setupWindow() {
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is
        // added.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Flag 2 dims the screen behind the dialog and flag 1024 makes it full screen; dimAmount
        // below sets how dark the dim is.
        getWindow().addFlags(2);
        getWindow().addFlags(1024);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The current attributes are copied first so that only width, height, gravity and dim
        // change.
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -1;
        // A width and height of -1 mean MATCH_PARENT, and gravity 80 is BOTTOM.
        layoutParams.gravity = 80;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);
        // show() and animateDismiss() slide the content themselves, so the window has no animation.
        getWindow().setWindowAnimations(0);
        // A tap outside the dialog calls cancel, so it also plays the slide-out.
        setCanceledOnTouchOutside(true);
    }

    public final void animateDismiss() {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        // Type 1 is RELATIVE_TO_SELF, so Y moves from 0 to 1.0 of the view's own height, which
        // takes the content fully below its resting place over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        ((ViewGroup) getWindow().getDecorView()).getChildAt(0).startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new F0.f_2(this, 2));
    }

    @Override // android.app.Dialog
    public final void cancel() {
        // super.cancel() is never called here, so cancelling always starts the slide-out.
        animateDismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the boolean constructor can set this to true.
        if (this.createFullScreenDialog) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = -1;
            getWindow().setAttributes(attributes);
        }
    }

    @Override // android.app.Dialog
    public final void setContentView(int layoutResId) {
        // The window is set up before super.setContentView so the no-title feature is requested
        // before content is added.
        setupWindow();
        super.setContentView(layoutResId);
    }

    @Override // android.app.Dialog
    public final void show() {
        // Y runs from one full height of the content down to 0, so the content rises into place;
        // the animation starts before super.show().
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        ((ViewGroup) getWindow().getDecorView()).getChildAt(0).startAnimation(translateAnimation);
        super.show();
    }

    public AnimatedDialog(FragmentActivity activity, boolean fullScreen) {
        super(activity);
        this.dismissing = false;
        this.createFullScreenDialog = fullScreen;
        setupWindow();
        setOnKeyListener(new DialogKeyListener(this));
    }
}
