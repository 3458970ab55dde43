package com.a2t.a2tlib.content.compat;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Fragment that includes some extra functions:
 * canApplyChanges method that checks if a fragment does an operation the
 * fragment is in a valid or invalid state
 */
public abstract class A2TFragment extends Fragment {
    private boolean destroyed = false;

    /**
     * Checks if fragment an parents are in a valid state and if changes can be
     * applied
     *
     * @return true if you can apply fragment changes
     */
    public boolean canApplyChanges() {
        // The parent is checked first; when it exists and is unusable, the activity and this
        // fragment are not checked at all.
        boolean changesAllowed = true;
        final Fragment parent = getParentFragment();
        if (parent != null
                && (parent.isDetached() || parent.isStateSaved() || !parent
                .isAdded())) {
            changesAllowed = false;
            // Parent and activity failures both log "- 2"; only this fragment's own state logs "-
            // 1".
            Log.w("A2TFragment", "CAN'T APPLY CHANGES - 2");
        } else {
            final Activity act = getActivity();
            if (act == null || act.isFinishing() || act.isDestroyed()) {
                changesAllowed = false;
                Log.w("A2TFragment", "CAN'T APPLY CHANGES - 2");
            } else if (!isAdded() || isDetached() || isStateSaved()
                    || destroyed) {
                changesAllowed = false;
                Log.w("A2TFragment", "CAN'T APPLY CHANGES - 1");
            }
        }

        return changesAllowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on create so that a re-created instance can apply changes again.
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes canApplyChanges return false from here on, a state the other lifecycle checks do
        // not cover.
        destroyed = true;
    }
}
