/*
 * Reacts to the start-free-week API result. On success it clears the plan-selection flag. If the
 * fragment can still apply changes, it then resets the home tab, back stack and reload, and either
 * chooses the returned base diet or finishes the activity; otherwise it only finishes the
 * activity. On failure it hides the progress bar and shows a toast while the fragment is usable.
 */
package app.ixdato.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.Date;

import app.base.DietManager;
import app.base.NestedStepFragment;
import app.base.UserSession;
import app.home2.FragmentNavigator;
import app.home2.HomeTabController;
import app.prefs.AppPreferences;

/**
 * Handles the start-free-week response; holder.owner must be a PlansFragment and
 * holder.payload a ProgressBar.
 */
public final class StartFreeWeekCallback extends ArgumentCallback {

    public final ButtonClickListener holder;

    public StartFreeWeekCallback(final ButtonClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void done(final Object o) {
        final APIResponses.StartFreeWeek startFreeWeek = (APIResponses.StartFreeWeek) o;
        // The flag is cleared before the fragment check, so it is reset even when the screen can
        // no longer be updated.
        AppPreferences.setBoolean("user_has_to_select_plan", false);
        final PlansFragment fragment = (PlansFragment) this.holder.owner;
        if (fragment.canApplyChanges()) {
            final HomeTabController instance = HomeTabController.instance;
            instance.scrollToFirstTab();

            // The navigator's fragment may be null, and then only the reload is requested.
            final NestedStepFragment fragment2 = FragmentNavigator.instance.fragment;
            if (fragment2 != null) {
                fragment2.clearBackStack(null);
            }
            FragmentNavigator.requestReload();

            final FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                UserSession.instance.getClass();
                AppPreferences.setBoolean("checked_profile", false);
                AppPreferences.setBoolean("header_tutorial_show", true);
                final Integer base_diet_id = startFreeWeek.base_diet_id;
                // With a base diet id, chooseDiet gets the id, the current date and default meal
                // times, and FinishCallback receives the activity; without one, a badge update is
                // scheduled and the activity finishes at once.
                if (base_diet_id != null) {
                    final DietManager instance2 = DietManager.instance;
                    final Date date = new Date();
                    instance2.getClass();
                    DietManager.chooseDiet(false, base_diet_id, 1, date, false, "User is starting a free subscription after the registration", DietManager.createDefaultMealTimes(), new FinishCallback(activity));
                }
                else {
                    instance.scheduleBadgeUpdate(1);
                    activity.finish();
                }
            }
        }
        else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public final void error(final String s, final Throwable t) {
        super.error(s, t);
        final ButtonClickListener holder = this.holder;
        ((ProgressBar)holder.payload).setVisibility(View.GONE);
        // The progress bar is hidden in every case, and only the toast depends on canApplyChanges.
        if (((PlansFragment)holder.owner).canApplyChanges()) {
            Toast.makeText(((PlansFragment)holder.owner).getActivity(), 2131886886, 1).show();
        }
    }
}
