/*
 * Runs one of several deferred UI actions, chosen by taskId, against a target object that each
 * case casts to the type it expects. Pairing an id with a target of the wrong type fails with
 * ClassCastException only when run executes. The cases cover scroll-stop detection, draining a
 * queue of runnables, revealing a loaded web page, squaring an image, switching tabs, showing a
 * search highlight and scrolling an email form.
 */
package unnamed;

import app.transition.TransitionParams;

import app.home.DietLoadCallbackHolder;
import app.home.HomeFragment;

import app.mealdetail.CategoryViewHolder;

import onboarding.EmailFragment;

import app.home2.HomeTabController;

import app.logging.MealLogger;

import app.ixdato.ui.DeepLinkTask;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.a2t.a2tlib.tools.DoneCallback;
import com.pelrolor.ixdato.SimpleWebViewActivity;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.tools.views.ScrollListenerView;

import java.util.Collections;
import java.util.Queue;

public final class TaskRunnable implements Runnable {
    /**
     * Ids other than 0, 1, 8, 11, 18 and 23 all fall to the default branch, which treats target as
     * an EmailFragment.
     */
    public final int taskId;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ScrollListenerView scrollListenerView = (ScrollListenerView) this.target;
                int scrollY = scrollListenerView.getScrollY();
                // Scrolling counts as stopped when scrollY equals the value recorded 200 ms
                // earlier, e.g. lastScrollY 500 and scrollY 500; with scrollY 620 the else branch
                // records 620 and checks again.
                if (scrollListenerView.lastScrollY - scrollY == 0) {
                    app.dispatch.ViewCallback typedArrayHelper = scrollListenerView.scrollStoppedListener;
                    if (typedArrayHelper != null) {
                        // The cast assumes the stop listener is a DietLoadCallbackHolder; any
                        // other ViewCallback implementation throws here.
                        DietLoadCallbackHolder dietLoadCallbackHolder = (DietLoadCallbackHolder) typedArrayHelper;
                        HomeFragment homeFragment = dietLoadCallbackHolder.fragment;
                        View view = dietLoadCallbackHolder.view;
                        boolean flag = dietLoadCallbackHolder.flag;
                        DoneCallback doneCallback = dietLoadCallbackHolder.callback;
                        // When the fragment is hidden or its auto-scroll hasn't finished, the
                        // listener is dropped without calling the callback; when the view is
                        // merely outside the viewport, the listener stays so a later stop checks
                        // again.
                        if (homeFragment.visible && homeFragment.autoScrollDone) {
                            if (homeFragment.canApplyChanges() && homeFragment.isInViewport(view, flag)) {
                                // The listener is detached before the callback is handed to the UI
                                // thread as TaskRunnable2 with id 24.
                                homeFragment.scrollListener.setOnScrollStoppedListener(null);
                                homeFragment.getActivity().runOnUiThread(new TaskRunnable2(doneCallback, 24));
                                return;
                            }
                            return;
                        }
                        homeFragment.scrollListener.setOnScrollStoppedListener(null);
                        return;
                    }
                    return;
                } else if (scrollListenerView.scrollStoppedListener != null) {
                    scrollListenerView.lastScrollY = scrollListenerView.getScrollY();
                    scrollListenerView.postDelayed(scrollListenerView.scrollStopRunnable, 200L);
                    return;
                } else {
                    return;
                }
            case 1:
                // Runs queued runnables in poll order until empty, so ones added during the loop
                // also run; a null element would throw.
                Queue queue = (Queue) this.target;
                while (!queue.isEmpty()) {
                    ((Runnable) queue.poll()).run();
                }
                return;
            case 8:
                // The activity is reached through the DeepLinkTask's own target field.
                SimpleWebViewActivity activity = (SimpleWebViewActivity) ((DeepLinkTask) this.target).target;
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
                return;
            case 11:
                ImageView imageView = (ImageView) this.target;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Makes the image square: a measured width of 320 sets height, max height and min
                // height to 320; before measurement the width is 0, collapsing the image.
                imageView.setMaxHeight(layoutParams.height = imageView.getMeasuredWidth());
                imageView.setMinimumHeight(layoutParams.height);
                imageView.setLayoutParams(layoutParams);
                imageView.requestLayout();
                return;
            case 18:
                HomeActivity homeActivity = (HomeActivity) this.target;
                // Switches to the profile tab only when the main fragment isn't being shown.
                if (!homeActivity.showMainFragment) {
                    homeActivity.viewPager.setCurrentItem(HomeTabController.profileTab);
                    return;
                }
                return;
            case 23:
                // getLocationInWindow fills x and y; only y is used, as the highlight's top.
                int[] iArr = new int[2];
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.target;
                categoryViewHolder.searchField.getLocationInWindow(iArr);
                int i = iArr[1];
                // Left edge 0 and the full window width make the highlight span the screen at the
                // search field's height.
                int x = DisplayUtils.getWindowSize(categoryViewHolder.getActivity()).x;
                int measuredHeight = categoryViewHolder.searchField.getMeasuredHeight();
                TransitionParams step = MealLogger.buildHighlight("Search Ingredient", categoryViewHolder.getActivity(), 0, i, x, measuredHeight, categoryViewHolder.getActivity().getLayoutInflater().inflate(2131493162, null), 1.0f, 1.2f, 10.0f, null);
                MealLogger.showHighlights(categoryViewHolder.getActivity(), Collections.singletonList(step));
                // Uses the same key string passed to buildHighlight.
                MealLogger.markSeen("Search Ingredient");
                return;
            default:
                // With one target value, ObjectAnimator starts from the current scrollY.
                int[] iArr2 = new int[1];
                EmailFragment emailFragment = (EmailFragment) this.target;
                ScrollView scrollView = emailFragment.scrollView;
                // The form is the scroll view's one child.
                iArr2[0] = scrollView.getChildAt(0).getBottom();
                // Animates scrollY to the form's bottom edge over 700 ms, then marks the form as
                // scrolled down, which stops the email watcher from posting this again.
                ObjectAnimator.ofInt(scrollView, "scrollY", iArr2).setDuration(700L).start();
                emailFragment.scrollPending = true;
                return;
        }
    }
}
