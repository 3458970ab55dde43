package unnamed;

import analytics.AnalyticsClient;
import analytics.AnalyticsConfig;
import analytics.SessionLifecycleCallbacks;

import billing.BillingConnection;
import billing.BillingController;
import billing.BillingOutcome;
import billing.BillingOutcomes;

import branch.RequestTask;

import cache.ResourceReference;

import carousel.AdapterTask;

import chips.ValidationResult;

import compat.ViewStateRegistry;

import drag.DragHelper;

import app.transition.TransitionParams;

import app.home.DietLoadCallbackHolder;
import app.home.HomeFragment;

import app.mealdetail.CategoryViewHolder;

import app.model.ViewModelProviderHelper;

import onboarding.EmailFragment;

import scroll.ListAutoScroller;
import scroll.RampScroller;

import scrollbar.ScrollbarController;

import app.sheet.SettleRunner;

import app.home2.HomeTabController;

import app.logging.MealLogger;

import app.ixdato.ui.DeepLinkTask;

import unnamed.CallbackRunnable;

import widgets.HoverListView;
import widgets.OverflowPresenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.B_2;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.a2t.a2tlib.tools.DoneCallback;
import com.pelrolor.ixdato.SimpleWebViewActivity;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.tools.views.ScrollListenerView;
import com.bumptech.glide.o;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.gtomato.android.ui.widget.CarouselView;
import com.stfalcon.chatkit.messages.MessageInput;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Queue;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several unrelated UI and background jobs, chosen by taskId; target must be the type
 * the matching case casts to, or the cast throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Any taskId without its own case, including negative ones, falls through to the
        // email-form scroll in the default branch.
        switch (this.taskId) {
            case 0:
                ScrollListenerView scrollListenerView = (ScrollListenerView) this.target;
                int scrollY = scrollListenerView.getScrollY();
                // No movement since the last check means scrolling has stopped; otherwise the
                // position is recorded and checked again 200 ms later.
                if (scrollListenerView.lastScrollY - scrollY == 0) {
                    app.dispatch.ViewCallback typedArrayHelper = scrollListenerView.scrollStoppedListener;
                    if (typedArrayHelper != null) {
                        DietLoadCallbackHolder dietLoadCallbackHolder = (DietLoadCallbackHolder) typedArrayHelper;
                        HomeFragment homeFragment = dietLoadCallbackHolder.fragment;
                        View view = dietLoadCallbackHolder.view;
                        boolean flag = dietLoadCallbackHolder.flag;
                        DoneCallback doneCallback = dietLoadCallbackHolder.callback;
                        // If the fragment is hidden or its auto-scroll has not finished, the
                        // listener is detached without firing the callback.
                        if (homeFragment.visible && homeFragment.autoScrollDone) {
                            if (homeFragment.canApplyChanges() && homeFragment.isInViewport(view, flag)) {
                                // The listener is cleared before the callback is posted, so it
                                // fires at most once per registration.
                                homeFragment.scrollListener.setOnScrollStoppedListener(null);
                                homeFragment.getActivity().runOnUiThread(new CallbackRunnable(doneCallback, 24));
                                return;
                            }
                            return;
                        }
                        homeFragment.scrollListener.setOnScrollStoppedListener(null);
                        return;
                    }
                    return;
                } else if (scrollListenerView.scrollStoppedListener != null) {
                    // Only keeps polling while a listener is set; once it is removed, the 200 ms
                    // re-checks stop.
                    scrollListenerView.lastScrollY = scrollListenerView.getScrollY();
                    scrollListenerView.postDelayed(scrollListenerView.scrollStopRunnable, 200L);
                    return;
                } else {
                    return;
                }
            case 1:
                Queue queue = (Queue) this.target;
                // Runnables queued while this loop runs are also executed before it returns, in
                // FIFO order.
                while (!queue.isEmpty()) {
                    ((Runnable) queue.poll()).run();
                }
                return;
            case 2:
                CarouselView carouselView = (CarouselView) this.target;
                int position = carouselView.S0.a1();
                if (carouselView.S0.b1(position)) {
                    carouselView.r0(position);
                    return;
                } else {
                    carouselView.getAdapter().q(new AdapterTask(this, 0));
                    return;
                }
            case 3:
                ViewModelProviderHelper viewModelProviderHelper = (ViewModelProviderHelper) this.target;
                viewModelProviderHelper.getClass();
                // Blocks on the reference queue and never leaves this loop, so this task needs a
                // thread of its own.
                while (true) {
                    try {
                        viewModelProviderHelper.cleanupReference((ResourceReference) ((ReferenceQueue) viewModelProviderHelper.referenceQueue).remove());
                    } catch (InterruptedException interrupted) {
                        // Restores the interrupt flag that InterruptedException cleared.
                        Thread.currentThread().interrupt();
                    }
                }
            case 4:
                SessionLifecycleCallbacks callbacks = (SessionLifecycleCallbacks) this.target;
                AnalyticsClient client = callbacks.client;
                // Acts only on the first pause after being in the foreground; the flag is cleared
                // so later calls do nothing.
                if (callbacks.foreground && callbacks.paused) {
                    callbacks.foreground = false;
                    try {
                        // Duration in milliseconds since the session started, compared against the
                        // config's minimum and timeout.
                        double currentTimeMillis = System.currentTimeMillis() - SessionLifecycleCallbacks.sessionStartTime;
                        AnalyticsConfig config = callbacks.config;
                        if (currentTimeMillis >= config.minimumSessionDuration && currentTimeMillis < config.sessionTimeout && client.trackAutomaticEvents) {
                            // Converts to seconds rounded to one decimal: 12,345 ms gives 123.45,
                            // which rounds to 123, then 12.3 s.
                            double round = Math.round((currentTimeMillis / 1000.0d) * 10.0d) / 10.0d;
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("$ae_session_length", round);
                            client.people.increment("$ae_total_app_sessions", 1.0d);
                            client.people.increment("$ae_total_app_session_length", round);
                            client.track("$ae_session", jSONObject, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The flush runs even when the session was too short or too long to be
                    // tracked.
                    if (client.config.flushOnBackground) {
                        client.flush();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                try {
                    System.nanoTime();
                    InetAddress byName = InetAddress.getByName("api.mixpanel.com");
                    // A host that resolves to a loopback or wildcard address counts as blocked;
                    // the result is stored in a static flag.
                    boolean blocked = byName.isLoopbackAddress() || byName.isAnyLocalAddress();
                    ValidationResult.blocked = blocked;
                    if (blocked) {
                        com.bumptech.glide.f_2.h0("MixpanelAPI.Message", "AdBlocker is enabled. Won't be able to use Mixpanel services.");
                        ValidationResult validationResult = (ValidationResult) this.target;
                        byName.getHostAddress();
                        new IOException("api.mixpanel.com is blocked");
                        validationResult.getClass();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 6:
                BillingConnection connection = (BillingConnection) this.target;
                BillingController controller = connection.client;
                // The connection state is reset before the failure is reported and delivered.
                controller.setConnectionState(0);
                BillingOutcome outcome = BillingOutcomes.connectionFailure;
                controller.reportResult(24, 6, outcome);
                connection.deliverResult(outcome);
                return;
            case 7:
                MessageInput messageInput = (MessageInput) this.target;
                if (messageInput.o) {
                    messageInput.o = false;
                    return;
                }
                return;
            case 8:
                SimpleWebViewActivity activity = (SimpleWebViewActivity) ((DeepLinkTask) this.target).target;
                // 8 is View.GONE and 0 is View.VISIBLE, so the web view replaces the progress bar.
                activity.progressBar.setVisibility(8);
                activity.webView.setVisibility(0);
                return;
            case 9:
                SettleRunner settleRunner = (SettleRunner) this.target;
                // Cleared first so that requestSettle below can post this runner again.
                settleRunner.settlePosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleRunner.sheet;
                DragHelper dragHelper = bottomSheetBehavior.M_3;
                // Keeps rescheduling while the drag helper reports it is still settling.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleRunner.requestSettle(settleRunner.pendingState);
                    return;
                } else if (bottomSheetBehavior.L_3 == 2) {
                    bottomSheetBehavior.C(settleRunner.pendingState);
                    return;
                } else {
                    return;
                }
            case 10:
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                HoverListView dropDownList = autoScroller.target;
                RampScroller scroller = autoScroller.scroller;
                if (autoScroller.animating) {
                    // A reset restarts the ramp from the current animation time; stopTime -1 means
                    // no stop has been requested yet.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = scroller.startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Ends once the ramp-down period after a requested stop has fully elapsed.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) {
                        if (autoScroller.shouldAnimate()) {
                            if (autoScroller.needsCancel) {
                                autoScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // ACTION_CANCEL so the list drops any touch it is tracking
                                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                dropDownList.onTouchEvent(obtain);
                                obtain.recycle();
                            }
                            // deltaTime is 0 only if the reset above never ran.
                            if (scroller.deltaTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.valueAt(currentAnimationTimeMillis);
                            // Elapsed time is measured from the previous frame, so each frame
                            // scrolls only by its own share.
                            long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                            scroller.deltaTime = currentAnimationTimeMillis;
                            // 4v − 4v² peaks at v = 0.5 with factor 1 and is 0 at v = 0 or 1; 16
                            // ms × 1 × velocity 2 scrolls 32 px.
                            autoScroller.listView.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocity));
                            WeakHashMap weakHashMap = ViewStateRegistry.viewTags;
                            // Reposts itself every animation frame until shouldAnimate() is false
                            // or the ramp-down ends.
                            dropDownList.postOnAnimation(this);
                            return;
                        }
                        autoScroller.animating = false;
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 11:
                ImageView imageView = (ImageView) this.target;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Height is set to the measured width, making the image square; this needs a
                // measure pass to have run first.
                imageView.setMaxHeight(layoutParams.height = imageView.getMeasuredWidth());
                imageView.setMinimumHeight(layoutParams.height);
                imageView.setLayoutParams(layoutParams);
                imageView.requestLayout();
                return;
            case 12:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 13:
                ((RequestTask) this.target).stageLogger.log("onPostExecuteInner");
                return;
            case 14:
                com.bumptech.glide.e_2.b(com.bumptech.glide.e_2.a((JSONObject) this.target, ""));
                return;
            case 15:
                Object pending;
                // The read and the reset happen under one lock so a value written between them
                // isn't lost; the call runs after the lock is released.
                synchronized (((B_2) this.target).a) {
                    pending = ((B_2) this.target).f;
                    ((B_2) this.target).f = B_2.k;
                }
                ((B_2) this.target).l(pending);
                return;
            case 16:
                ViewPager viewPager = (ViewPager) this.target;
                // The scroll state is set to 0 before populate() so the pages are laid out as at
                // rest.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            case 17:
                o glideTask = (o) this.target;
                glideTask.c.a(glideTask);
                return;
            case 18:
                HomeActivity homeActivity = (HomeActivity) this.target;
                // Switches to the profile tab only when the main fragment is not being shown.
                if (!homeActivity.showMainFragment) {
                    homeActivity.viewPager.setCurrentItem(HomeTabController.profileTab);
                    return;
                }
                return;
            case 19:
                HoverListView list = (HoverListView) this.target;
                // Cleared before the drawable state is refreshed.
                list.hoverRunnable = null;
                list.drawableStateChanged();
                return;
            case 20:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The flag makes this a one-shot request; it is cleared only after the keyboard
                // has been asked to show.
                if (searchAutoComplete.f) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.f = false;
                    return;
                }
                return;
            case 21:
                ActionMenuView actionMenuView = ((Toolbar) this.target).a_3;
                // Either the menu view or its presenter may not exist yet; then nothing is shown.
                if (actionMenuView == null) {
                    return;
                }
                OverflowPresenter presenter = actionMenuView.A;
                if (presenter == null) {
                    return;
                }
                presenter.showOverflow();
                return;
            case 22:
                View view2 = ((TextInputLayout) this.target).c.n;
                view2.performClick();
                // Jumps drawables to their final state so the click shows no pressed-state
                // animation.
                view2.jumpDrawablesToCurrentState();
                return;
            case 23:
                int[] iArr = new int[2];
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.target;
                categoryViewHolder.searchField.getLocationInWindow(iArr);
                // Y position in window coordinates; the highlight spans the full window width at
                // the field's height.
                int i = iArr[1];
                int x = DisplayUtils.getWindowSize(categoryViewHolder.getActivity()).x;
                int measuredHeight = categoryViewHolder.searchField.getMeasuredHeight();
                TransitionParams step = MealLogger.buildHighlight("Search Ingredient", categoryViewHolder.getActivity(), 0, i, x, measuredHeight, categoryViewHolder.getActivity().getLayoutInflater().inflate(2131493162, null), 1.0f, 1.2f, 10.0f, null);
                MealLogger.showHighlights(categoryViewHolder.getActivity(), Collections.singletonList(step));
                MealLogger.markSeen("Search Ingredient");
                return;
            case 24:
                ScrollbarController scrollbarController = (ScrollbarController) this.target;
                ValueAnimator valueAnimator = scrollbarController.fadeAnimator;
                // State 1 cancels the running animation, state 2 starts from where it is, and any
                // other state leaves it untouched.
                int state = scrollbarController.animationState;
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scrollbarController.animationState = 3;
                // Fades from the current animated value to 0 over 500 ms, so the scrollbar never
                // jumps back to full opacity.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 25:
                ((StaggeredGridLayoutManager) this.target).Y0();
                return;
            default:
                int[] iArr2 = new int[1];
                EmailFragment emailFragment = (EmailFragment) this.target;
                ScrollView scrollView = emailFragment.scrollView;
                iArr2[0] = emailFragment.formContainer.getBottom();
                // Animates scrollY to the form's bottom edge over 700 ms, then marks the form as
                // scrolled down.
                ObjectAnimator.ofInt(scrollView, "scrollY", iArr2).setDuration(700L).start();
                emailFragment.scrolledDown = true;
                return;
        }
    }
}
