/*
 * Completion callback whose kind decides what follows. On success only kind 3 acts: it returns to
 * the first tab and reloads the current fragment with an empty nested back stack, while kinds 0 to
 * 2 and others do nothing. On error, kind 1 stays silent and every other kind uses the default
 * error handling.
 */
package app.ixdato.ui;

import com.a2t.a2tlib.tools.SimpleCallback;

import app.base.NestedStepFragment;
import app.home2.FragmentNavigator;
import app.home2.HomeTabController;

public final class ResetCallback extends SimpleCallback
{
    public final int kind;

    public ResetCallback(int kind) {
        this.kind = kind;
    }

    private final void clearCache() {
    }

    private final void clearSession() {
    }

    private final void clearPreferences() {
    }

    private final void clearHistory() {
    }

    private final void logError(String str, Throwable th) {
    }

    @Override
    public final void done() {
        switch (this.kind)
        {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                HomeTabController.instance.scrollToFirstTab();
                // The reload request and back-stack clearing both happen before reloadFragment is
                // called. Clearing is skipped when the navigator holds no nested fragment.
                FragmentNavigator.requestReload();
                FragmentNavigator navigator = FragmentNavigator.instance;
                NestedStepFragment nestedStepFragment = navigator.fragment;
                if (nestedStepFragment != null) {
                    nestedStepFragment.clearBackStack(null);
                }
                navigator.reloadFragment();
                break;
            default:
                return;
        }
    }

    @Override
    public void error(String str, Throwable th) {
        switch (this.kind)
        {
            case 1:
                break;
            default:
                super.error(str, th);
                break;
        }
    }
}
