package app.tips;

import androidx.viewpager.widget.ViewPager;

import java.util.Timer;

import app.home.HomeFragment;
import app.ixdato.ui.DeepLinkTask;
import app.transition.TransitionParams;
import app.tutorial.TutorialListener;

/**
 * Listener of the "My Activity" tip that HomeFragment.showMyMenuTip shows over the points pager:
 * while the tip is up, the timer flips the pager between the daily and the weekly page
 * (DeepLinkTask 5, then 4 on the UI thread) so that both are seen; when the tip is left the timer
 * stops and the daily page is shown again. kind and flag are kept as the caller gives them (15,
 * false).
 */
public final class TipDismissListener implements TutorialListener {
    /** Time between two page flips, in milliseconds. */
    private static final long FLIP_PERIOD = 2000L;

    public final HomeFragment fragment;
    public final Timer timer;
    public final ViewPager pager;
    public final int kind;
    public final boolean flag;

    public TipDismissListener(HomeFragment fragment, Timer timer, ViewPager pager, int kind, boolean flag) {
        this.fragment = fragment;
        this.timer = timer;
        this.pager = pager;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onStart(TransitionParams params) {
        this.timer.schedule(new DeepLinkTask(this, 5), FLIP_PERIOD, FLIP_PERIOD);
    }

    @Override
    public final void onEnd(TransitionParams params) {
        this.timer.cancel();
        this.pager.setCurrentItem(0);
    }
}
