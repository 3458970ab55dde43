/*
 * Completes asynchronous operations for several screens through one callback class: the kind
 * number picks which branch of done() or error() runs and which type the target object is cast to.
 * done() handles success, for example reloading the file list after an upload, sending a rating
 * comment to analytics, or refreshing the user session and closing a screen. error() dismisses
 * progress UI and shows a toast or dialog. Kind and target are fixed at construction, so each
 * caller must pair a kind with the matching target type or the cast fails with ClassCastException.
 */
package app.ixdato.ui;

import android.view.View;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.RateAppMessageActivity;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.User;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.analytics.Analytics;
import app.base.UserSession;
import app.home2.HomeTabController;
import links.PlanLinkClickListener;
import app.plans.DietPlanDetailFragment;
import app.prefs.AppPreferences;
import app.profile.ProfileContentFragment;
import app.sqlite.CompatWrapper;
import onboarding.PrivacyFragment;

public final class ActionCallback2 extends SimpleCallback {
    /**
     * Selects the branch in both done() and error(); kinds above 8 fall into the default branches,
     * which in done() treat the target as a PlanLinkClickListener.
     */
    public final int kind;
    /**
     * Cast per kind: CompatWrapper for 0, UploadCallback for 1, FilesFragment for 2, an Integer
     * for 3, NotificationsSettingsFragment for 4 in error(), RateAppMessageActivity for 5,
     * DietPlanDetailFragment for 6, DialogInterface for 7 and ButtonClickListener for 8.
     */
    public final Object target;

    public ActionCallback2(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void doNothing() {
    }

    @Override // com.a2t.a2tlib.tools.SimpleCallback
    public final void done() {
        switch (this.kind) {
            case 0:
                // The wrapped activity may be null, in which case nothing happens; otherwise the
                // user is refreshed before the activity finishes.
                Activity activity = (Activity) ((CompatWrapper) this.target).target;
                if (activity != null) {
                    UserSession.instance.getClass();
                    UserSession.refreshUser();
                    activity.finish();
                    return;
                }
                return;
            case 1:
                // After a successful upload the file list is fetched again through a FilesCallback
                // on the same fragment, then the upload's progress dialog is dismissed and the
                // user session refreshed.
                UploadCallback uploadCallback = (UploadCallback) this.target;
                FilesFragment filesFragment = uploadCallback.fragment;
                APIHelper.getInstance().getFiles(UserSession.getUserId(), new FilesCallback(filesFragment));
                ProgressDialogFactory.dismiss(uploadCallback.dialog);
                HomeTabController.instance.getClass();
                UserSession.instance.getClass();
                UserSession.refreshUser();
                return;
            case 2:
                ((FilesFragment) this.target).openFilePicker();
                return;
            case 3:
                UserSession userSession = UserSession.instance;
                User user = userSession.user;
                // Kind 3 carries the new conditions_accepted value as its target; it is written
                // into the cached user, which is stored back through setUser.
                user.conditions_accepted = (Integer) this.target;
                userSession.setUser(user);
                return;
            // Kind 4 has no success work; only its error branch acts.
            case 4:
                return;
            case 5:
                RateAppMessageActivity rateAppMessageActivity = (RateAppMessageActivity) this.target;
                JSONObject jsonObject = new JSONObject();
                try {
                    // The typed comment is sent to analytics; a JSONException is only printed, and
                    // the event is still tracked with whatever the object holds.
                    jsonObject.put("Comment", rateAppMessageActivity.commentField.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.track(jsonObject, "Rate App Comment");
                rateAppMessageActivity.progressBar.setVisibility(View.GONE);
                rateAppMessageActivity.menu.findItem(R.id.action_send).setActionView(null);
                // Result -1 is Activity.RESULT_OK, telling the caller the comment was sent; the
                // progress bar and the send item's action view are reset first.
                rateAppMessageActivity.setResult(-1);
                rateAppMessageActivity.finish();
                return;
            case 6:
                DietPlanDetailFragment dietPlanDetailFragment = (DietPlanDetailFragment) this.target;
                // Only a fragment that is at least STARTED is touched; a stopped one drops the
                // result, so its activity is not finished while it is in the background.
                if (dietPlanDetailFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    // Both reload flags are set before reloadTabs so home and recipe content
                    // reload after the plan change.
                    AppPreferences.putBoolean("reload_home", true);
                    AppPreferences.putBoolean("reload_recipe", true);
                    HomeTabController.instance.reloadTabs();
                    dietPlanDetailFragment.setLoading(false);
                    dietPlanDetailFragment.requireActivity().finish();
                    return;
                }
                return;
            case 7:
                UserSession.instance.getClass();
                UserSession.refreshUser();
                ((DialogInterface) this.target).dismiss();
                return;
            case 8:
                // Success restarts the app at its entry point from the profile fragment's
                // activity.
                IxdatoApplication.startEntryPoint(((ProfileContentFragment) ((ButtonClickListener) this.target).owner).getActivity());
                return;
            default:
                // Default kinds fetch the user again only while the listener's activity is
                // non-null; the fetch continues in an ActionCallback with kind 21 that wraps this
                // callback.
                if ((Activity) ((PlanLinkClickListener) this.target).activity != null) {
                    UserSession.instance.fetchUser(new ActionCallback(this, 21));
                }
                return;
        }
    }

    @Override // com.a2t.a2tlib.tools.SimpleCallback
    public void error(String str, Throwable th) {
        switch (this.kind) {
            case 1:
                super.error(str, th);
                UploadCallback uploadCallback = (UploadCallback) this.target;
                ProgressDialogFactory.dismiss(uploadCallback.dialog);
                // Toast duration 1 is Toast.LENGTH_LONG, as in the other toasts here.
                Toast.makeText(uploadCallback.fragment.getActivity(), R.string.error_upload_file, 1).show();
                Timber.e(th, "OOPS");
                return;
            case 2:
                // When opening the file picker fails, a generic error dialog offers a yes button
                // wired to ActionClickListener with this callback and kind 0, and a no button
                // wired to DialogButtonListener kind 2.
                new AlertDialog.Builder(((FilesFragment) this.target).getActivity()).setMessage(R.string.error_generic).setPositiveButton(android.R.string.yes, new ActionClickListener(this, 0)).setNegativeButton(android.R.string.no, new DialogButtonListener(2)).show();
                return;
            case 3:
                super.error(str, th);
                th.printStackTrace();
                return;
            case 4:
                super.error(str, th);
                NotificationsSettingsFragment settingsFragment = (NotificationsSettingsFragment) this.target;
                // The rating-error toast shows only when the fragment reports it can apply
                // changes.
                if (settingsFragment.canApplyChanges()) {
                    Toast.makeText(settingsFragment.getActivity(), R.string.error_app_rating, 1).show();
                }
                return;
            case 5:
                super.error(str, th);
                RateAppMessageActivity rateAppMessageActivity = (RateAppMessageActivity) this.target;
                // Result 0 is RESULT_CANCELED; the toast sits inside try, so an exception while
                // showing it is only printed.
                rateAppMessageActivity.setResult(0);
                rateAppMessageActivity.progressBar.setVisibility(View.GONE);
                rateAppMessageActivity.menu.findItem(R.id.action_send).setActionView(null);
                try {
                    Toast.makeText(rateAppMessageActivity, R.string.error_app_rating, 1).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                super.error(str, th);
                DietPlanDetailFragment dietPlanDetailFragment = (DietPlanDetailFragment) this.target;
                // As in done(), a fragment below STARTED gets nothing; otherwise loading is turned
                // off and a non-cancelable dialog with the nutritionist message is shown.
                if (dietPlanDetailFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dietPlanDetailFragment.requireContext());
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage(dietPlanDetailFragment.getString(R.string.empty_list_nutritionist));
                    dialogBuilder.setPositiveButton(dietPlanDetailFragment.getString(R.string.ok), new DialogButtonListener(2));
                    dietPlanDetailFragment.setLoading(false);
                    dialogBuilder.show();
                    return;
                }
                return;
            case 8:
                ButtonClickListener buttonClickListener = (ButtonClickListener) this.target;
                ProfileContentFragment profileContentFragment = (ProfileContentFragment) buttonClickListener.owner;
                Dialog dialog = profileContentFragment.progressDialog;
                // The progress dialog is dismissed and its field set to null, so a later call
                // finds no dialog to dismiss.
                if (dialog != null) {
                    dialog.dismiss();
                    ((ProfileContentFragment) buttonClickListener.owner).progressDialog = null;
                }
                // A token-expired dialog follows in every case, and its OK button uses
                // DialogButtonListener kind 11.
                new AlertDialog.Builder(((ProfileContentFragment) buttonClickListener.owner).requireContext()).setTitle(R.string.error_title_error).setMessage(R.string.token_expired_message).setPositiveButton(R.string.ok, new DialogButtonListener(11)).show();
                return;
            case 9:
                try {
                    super.error(str, th);
                    // The error message itself is shown as a toast on the privacy fragment's
                    // activity; any exception from super.error or the toast is printed instead of
                    // thrown.
                    Toast.makeText(((PrivacyFragment) ((PlanLinkClickListener) this.target).fragment).getActivity(), str, 1).show();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                super.error(str, th);
                return;
        }
    }
}
