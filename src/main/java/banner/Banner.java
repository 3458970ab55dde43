package banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A strip shown over the top of the activity in activityRef for duration milliseconds, sliding
 * in and out with inAnimation and outAnimation; a dismissible banner also goes away on a tap.
 */
public final class Banner {
    /** Slides the banner down from above the top edge. */
    public static final Animation DEFAULT_IN_ANIMATION = slide(-1f, 0f);
    /** Slides the banner back up above the top edge. */
    public static final Animation DEFAULT_OUT_ANIMATION = slide(0f, -1f);

    /** The activity that shows the next banner. */
    public static WeakReference<Activity> activityRef;

    public long duration = 3000L;
    public Animation inAnimation = DEFAULT_IN_ANIMATION;
    public Animation outAnimation = DEFAULT_OUT_ANIMATION;
    public boolean dismissible;

    private View view;

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300L);
        return animation;
    }

    /**
     * Does nothing when the activity is gone or finishing.
     */
    public void show() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View banner = new View(activity);
        banner.setBackgroundColor(Color.parseColor("#FF37474F"));
        int height = (int) (48 * activity.getResources().getDisplayMetrics().density);
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        this.view = banner;
        if (dismissible) {
            banner.setOnClickListener(v -> hide());
        }
        if (inAnimation != null) {
            banner.startAnimation(inAnimation);
        }
        banner.postDelayed(this::hide, duration);
    }

    /**
     * Takes the banner away; a second call does nothing.
     */
    public void hide() {
        View banner = this.view;
        if (banner == null) {
            return;
        }
        this.view = null;
        ViewGroup parent = (ViewGroup) banner.getParent();
        if (parent == null) {
            return;
        }
        if (outAnimation != null) {
            banner.startAnimation(outAnimation);
            banner.postDelayed(() -> parent.removeView(banner), outAnimation.getDuration());
        } else {
            parent.removeView(banner);
        }
    }
}
