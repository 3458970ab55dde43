package dashboard;

import android.os.Bundle;

import app.base.NestedStepFragment;
import app.base.StackedFragment;

/**
 * Root screen of the home tab. createRootFragment creates the home content (app.home.HomeFragment)
 * it hosts.
 */
public class HomeFragment extends NestedStepFragment {

    public app.home.HomeFragment contentFragment;

    @Override
    public final boolean isRootScreen() {
        return true;
    }

    /**
     * When the stack is back at the content, the content is shown again and refreshes what it
     * was asked to.
     */
    @Override
    public final void onStackChanged() {
        if (this.contentFragment != null && this.stack.size() == 1) {
            this.contentFragment.onStackRevealed();
        }
    }

    @Override
    public final int getEmptyTitleRes() {
        return 2131886415;
    }

    @Override
    public final String getFragmentTag() {
        return "Home";
    }

    @Override
    public final StackedFragment createRootFragment() {
        this.contentFragment = new app.home.HomeFragment();
        this.contentFragment.setArguments(new Bundle());
        return this.contentFragment;
    }
}
