package app.home;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.home2.FragmentNavigator;

/**
 * Refreshes the home tab after a registration: the home and recipe stacks are flagged for a reload
 * (FragmentNavigator.requestReload) and the navigator's stack is reset.
 */
public class RefreshHomeFragment extends Fragment {

    public final void refresh() {
        FragmentNavigator.requestReload();
        // HomeFragment asks for this while its view is being made: the stack is reset once that
        // transaction is over.
        new Handler(Looper.getMainLooper()).post(FragmentNavigator.instance::reloadFragment);
    }
}
