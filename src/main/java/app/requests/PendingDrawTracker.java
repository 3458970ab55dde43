/*
 * Stops adding listeners once attached is true. Activities are held in a weak-keyed set, so an
 * activity already seen can still be garbage collected.
 */
package app.requests;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

// Adds a draw listener to each activity's decor view, once per activity
public final class PendingDrawTracker implements FragmentAttachListener {

    public volatile boolean attached;

    public final Set<FragmentActivity> fragments = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onFragmentAttached(FragmentActivity activity) {
        // add returns false for an activity already in the set, so a second attach for the same
        // activity adds no second listener.
        if (!this.attached && this.fragments.add(activity)) {
            View view = activity.getWindow().getDecorView();
            ViewTreeObserver.OnDrawListener drawListener = new ViewDrawListener(this, view);
            view.getViewTreeObserver().addOnDrawListener(drawListener);
        }

    }
}
