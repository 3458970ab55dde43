package app.base;

import androidx.fragment.app.FragmentManager;

/**
 * Keeps the host toolbar in step with the nested back stack of a NestedStepFragment.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final NestedStepFragment fragment;

    public BackStackListener(NestedStepFragment nestedStepFragment) {
        this.fragment = nestedStepFragment;
    }

    @Override
    public final void onBackStackChanged() {
        this.fragment.updateToolbar();
    }
}
