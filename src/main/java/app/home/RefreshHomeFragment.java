package app.home;

import androidx.fragment.app.Fragment;

import app.home2.FragmentNavigator;

/**
 * Refreshes the home tab after a registration: the home and recipe stacks are flagged for a reload
 * (FragmentNavigator.requestReload) and the navigator's stack is reset at once.
 */
public class RefreshHomeFragment extends Fragment {

    public final void refresh() {
        FragmentNavigator.requestReload();
        FragmentNavigator.instance.reloadFragment();
    }
}
