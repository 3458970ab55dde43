package app.strategies;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelrolor.ixdato.R;

import app.home.HomeFragment;

/**
 * Names the tabs of the home carousel (HomeFragment.setupCarousel) after its two pages: the weight
 * chart (0) and the potassium history (1), with the titles the pages show. kind is kept as the
 * caller gives it (25).
 */
public final class HomeTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final HomeFragment fragment;
    public final int kind;

    public HomeTabStrategy(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(this.fragment.getString(position == 0 ? R.string.registerPrepGrams : R.string.foodTracker));
    }
}
