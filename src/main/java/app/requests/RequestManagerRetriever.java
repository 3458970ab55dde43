/*
 * Picks a Glide RequestManager for a Context, FragmentActivity or Fragment. On the main thread,
 * activity and fragment lookups first tell lifecycleFactory about the activity, then go to the
 * SharedHelper factory with the host's lifecycle and fragment manager. Off the main thread, and
 * for Application contexts, lookups fall back to one lazily built application-wide manager.
 * ContextWrapper contexts are unwrapped recursively toward a FragmentActivity.
 */
package app.requests;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.collection.CompactMap;
import app.support.DefaultStub;
import app.support.FrameWaitConfig;
import app.tracking.SharedHelper;
import app.util.Preconditions;
import app.util.ThreadUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Hands out request managers for contexts, activities and fragments
public final class RequestManagerRetriever implements Handler.Callback {

    public final SharedHelper requestManagerFactory;
    public final FragmentAttachListener lifecycleFactory;
    public volatile RequestManager glideManager;
    public final CompactMap pendingFragments = new CompactMap(0);
    public static final DefaultStub emptyFactory = new DefaultStub(11);

    public RequestManagerRetriever() {
        SharedHelper factory = new SharedHelper();
        // primaryRef begins as an empty HashMap; RequestTargetCleaner removes lifecycle keys from
        // such a map.
        factory.primaryRef = new HashMap();
        factory.secondaryRef = emptyFactory;
        // The draw tracker is used only when both FrameWaitConfig flags are true; otherwise a
        // DefaultStub of kind 8 receives the attach calls.
        this.lifecycleFactory = FrameWaitConfig.waitSupported && FrameWaitConfig.waitEnabled ? new PendingDrawTracker() : new DefaultStub(8);
        this.requestManagerFactory = factory;
    }

    public final RequestManager getForContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else {
            char[] chars = ThreadUtils.CHAR_TABLE;
            // Only on the main thread and for a non-Application context does the lookup try to
            // bind to an activity; for example, a FragmentActivity goes to getForActivity.
            if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
                if (context instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    return this.getForActivity(fragmentActivity);
                }

                // A wrapper, such as a themed context around an activity, recurses on its base
                // context. A wrapper whose base has no application context, or any other kind of
                // context, gets the application-wide manager.
                if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
                    return this.getForContext(((ContextWrapper) context).getBaseContext());
                }
            }

            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // second check inside the lock stops two threads from each building a manager.
            if (this.glideManager == null) {
                synchronized (this) {
                    if (this.glideManager == null) {
                        Glide glide = Glide.get(context.getApplicationContext());
                        DefaultStub factory = new DefaultStub(6);
                        DefaultStub factory1 = new DefaultStub(9);
                        Context appContext = context.getApplicationContext();
                        this.glideManager = new RequestManager(glide, factory, factory1, appContext);
                    }
                }
            }

            return this.glideManager;
        }
    }

    public final RequestManager getForFragment(Fragment fragment) {
        // Throws when the fragment has no context, which is the case before attach or after
        // destroy.
        Preconditions.checkNotNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
        char[] chars = ThreadUtils.CHAR_TABLE;
        // Off the main thread the fragment's lifecycle is not used, and the application-wide
        // manager is returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return this.getForContext(fragment.getContext().getApplicationContext());
        } else {
            if (fragment.getActivity() != null) {
                this.lifecycleFactory.onFragmentAttached(fragment.getActivity());
            }

            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Context context = fragment.getContext();
            Glide glide = Glide.get(context.getApplicationContext());
            Lifecycle lifecycle = fragment.getLifecycle();
            // The fragment's visibility at the moment of lookup is handed to the factory along
            // with its lifecycle and child fragment manager.
            boolean isParentVisible = fragment.isVisible();
            return this.requestManagerFactory.createRequestManager(context, glide, lifecycle, childFragmentManager, isParentVisible);
        }
    }

    public final RequestManager getForActivity(FragmentActivity fragmentActivity) {
        char[] chars = ThreadUtils.CHAR_TABLE;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return this.getForContext(fragmentActivity.getApplicationContext());
        } else {
            // A destroyed activity fails fast instead of getting a manager bound to a finished
            // lifecycle.
            if (fragmentActivity.isDestroyed()) {
                throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
            } else {
                this.lifecycleFactory.onFragmentAttached(fragmentActivity);
                // An activity counts as visible unless it is finishing.
                boolean isActivityVisible = fragmentActivity.isFinishing() == false;
                Glide glide = Glide.get(fragmentActivity.getApplicationContext());
                Lifecycle lifecycle = fragmentActivity.getLifecycle();
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                return this.requestManagerFactory.createRequestManager(fragmentActivity, glide, lifecycle, fragmentManager, isActivityVisible);
            }
        }
    }

    /**
     * Follows base contexts through nested ContextWrappers. For example, a wrapper around a
     * wrapper around an activity returns that activity, while a chain ending in a non-wrapper
     * returns null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return context instanceof ContextWrapper ? findActivity(((ContextWrapper) context).getBaseContext()) : null;
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returning false reports every message as unhandled.
        return false;
    }

    /**
     * Maps each fragment's root view to the fragment, depth-first through child fragment managers.
     * Null fragments and fragments without a view are skipped along with their children, and a
     * null list adds nothing.
     */
    public static void indexFragments(List<Fragment> fragments, CompactMap result) {
        if (fragments != null) {
            Iterator fragmentIterator = fragments.iterator();

            while (fragmentIterator.hasNext()) {
                Fragment fragment = (Fragment) fragmentIterator.next();
                if (fragment != null && fragment.getView() != null) {
                    result.put(fragment.getView(), fragment);
                    indexFragments(fragment.getChildFragmentManager().c.f(), result);
                }
            }
        }

    }
}
