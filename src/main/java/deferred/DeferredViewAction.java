package deferred;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.home.DietDayRenderTask;
import app.ui.points.TourStepCallback;

/**
 * Posted on the diet day's header button once the day is rendered: when it runs the views are laid
 * out, so the home tour (My Menu, Meal Done, View Full Week) can measure its anchors. host is the
 * render task, pager the menu pager and anchor the header button.
 */
public final class DeferredViewAction implements Runnable {
    public final DietDayRenderTask host;
    public final View anchor;
    public final ViewPager pager;

    public DeferredViewAction(DietDayRenderTask host, View anchor, ViewPager pager) {
        this.host = host;
        this.anchor = anchor;
        this.pager = pager;
    }

    @Override
    public final void run() {
        // Skipped when the home screen went away before the post ran.
        if (this.host.fragment.fragment.canApplyChanges()) {
            new TourStepCallback(this, 1).done();
        }
    }
}
