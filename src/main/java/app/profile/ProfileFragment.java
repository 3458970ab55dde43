/*
 * Root profile screen of a fragment stack. createRootFragment builds the ProfileContentFragment
 * and keeps a reference, and each stack change refreshes it. onStackChanged creates the diet row
 * once and sets its visibility from stored diet preferences. On its first pass it also registers a
 * callback for when the user becomes available and marks the content as loaded. It ends by
 * replaying onPrepareOptionsMenu with the last menu received, which onPrepareOptionsMenu itself
 * caches.
 */
package app.profile;

import app.base.DietManager;
import app.base.NestedStepFragment;
import app.base.StackedFragment;
import app.base.UserSession;

import app.ixdato.ui.ActionCallback;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import app.prefs.AppPreferences;

public class ProfileFragment extends NestedStepFragment {

    public ProfileContentFragment contentFragment;
    public Menu referenceToMenu;

    @Override
    public final void onStackChanged() {
        // Before createRootFragment runs there is no content fragment, and only the menu refresh
        // below happens.
        if (this.contentFragment != null) {
            DietManager dm = DietManager.instance;
            dm.getClass();
            int dietBaseId = DietManager.getCurrentDietBaseId();
            boolean noDietWeek = AppPreferences.getInt("current_diet_week_number", -1) == -1;
            ProfileContentFragment contentFragment = this.contentFragment;
            if (contentFragment.dietRow == null) {
                Object payload = new ProfileDialogClickListener(contentFragment, 0);
                contentFragment.dietRow = contentFragment.createRow(2131165750, 2131165733, contentFragment.getString(2131886680), null, (View.OnClickListener) payload);
            }
            // Example: base id 4 with week -1 hides the row, while base id 4 with week 2 shows it.
            if (dietBaseId != -1 && !noDietWeek) {
                contentFragment.dietRow.setVisibility(View.VISIBLE);
            } else {
                contentFragment.dietRow.setVisibility(View.GONE);
            }
            // Guarded so the callback is registered once; setting dataLoaded also stops
            // ProfileContentFragment.onCreateView from inflating again.
            if (!this.contentFragment.dataLoaded) {
                Object loadedCallback = new ActionCallback(this.contentFragment, 8);
                UserSession.INSTANCE.whenUserAvailable((ActionCallback) loadedCallback);
                this.contentFragment.dataLoaded = true;
            }
        }
        // referenceToMenu is null until onPrepareOptionsMenu has run at least once, and in that
        // case null is passed on.
        this.onPrepareOptionsMenu(this.referenceToMenu);
    }

    @Override
    public final int getEmptyTitleRes() {
        return 2131886424;
    }

    @Override
    public final String getFragmentTag() {
        return "Profile";
    }

    @Override
    public final boolean isRootScreen() {
        return true;
    }

    @Override
    public final StackedFragment createRootFragment() {
        this.contentFragment = new ProfileContentFragment();
        Bundle bundle = new Bundle();
        this.contentFragment.setArguments(bundle);
        return this.contentFragment;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Cached so onStackChanged can repeat menu preparation later.
        this.referenceToMenu = menu;
        super.onPrepareOptionsMenu(menu);
    }
}
