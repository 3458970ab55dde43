/*
 * Routes a SimpleCallback's success and failure by kind through login, logout, registration,
 * password reset, profile photo and meal-detail flows. owner and payload are untyped and their
 * expected types change with kind, so a caller must pair each kind with matching objects or the
 * casts fail at callback time. Some kinds hand the outcome on to another MultiActionCallback, held
 * in owner for kind 3 and in payload for kind 5, which builds multi-step chains. Error handling
 * differs per kind, from simple forwarding to UI feedback guarded by canApplyChanges.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.a2t.a2tlib.tools.ContentUtils;
import com.a2t.a2tlib.tools.DoneCallback;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.ForgetPasswordActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.UserPreRegisteredActivity;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.IxdatoAPIException;
import com.pelrolor.ixdato.api.model.User;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

import timber.log.Timber;

import app.base.DietManager;
import app.base.EmailRegisterCallback;
import app.base.GoogleLoginType;
import app.base.GoogleRegisterCallback;
import app.base.ImageRequestOptions;
import app.base.MealPlanMode;
import app.base.UserSession;
import app.mealdetail.MealDetailFragment;
import app.profile.ProfileContentFragment;
import app.continuation.TaskRunnable;
import app.prefs.AppPreferences;
import app.shared.CropHolder;
import app.analytics.Analytics;

public final class MultiActionCallback extends SimpleCallback {
    /**
     * Values 0 to 7 have their own cases in done and error, and any other value falls into the
     * meal-detail default.
     */
    public final int kind;

    public final Object owner;

    public final Object payload;

    public MultiActionCallback(final int kind, final Object owner, final Object payload) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Takes the same three values in another order and yields an object that behaves like one
     * built by the first constructor.
     */
    public MultiActionCallback(final Object payload, final Object owner, final int kind, final boolean b) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void done() {
        switch (this.kind) {
            default: {
                // Default success: publishes the meal's id, a one-element picture list and its
                // state to DietManager callbacks, then signals the DoneCallback held in payload.
                DietManager.instance.notifyCallbacks(((MealDetailFragment)this.owner).personalMealId, Collections.singletonList(((MealDetailFragment)this.owner).picture), ((MealDetailFragment)this.owner).mealState);
                ((DoneCallback)this.payload).done();
                return;
            }
            case 7: {
                final ProfileContentFragment profileContentFragment = (ProfileContentFragment)this.owner;
                try {
                    // The ActionCallback with code 11 is stored in the static CropHolder before
                    // the photo intent starts, and request code 3 tags the activity result.
                    CropHolder.callback = new ActionCallback(this, 11);
                    final Intent makePhotoIntent = ContentUtils.makePhotoIntent(profileContentFragment.getActivity(), profileContentFragment.getString(2131886792), "filename.jpg");
                    profileContentFragment.getActivity().startActivityForResult(makePhotoIntent, 3);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                return;
            }
            // Kind 6: owner is a UserSession and payload a SimpleCallback, and both success and
            // failure end in UserSession.logout, failure after logging the throwable.
            case 6: {
                ((UserSession)this.owner).logout((SimpleCallback)this.payload);
                return;
            }
            // Kind 5: after push unregistration, remote logout starts with payload as its
            // callback, and a failure goes straight to that payload's error.
            case 5: {
                Timber.d("Unregistered from push", new Object[0]);
                ((UserSession)this.owner).getClass();
                UserSession.logoutRemote((MultiActionCallback)this.payload);
                return;
            }
            // Kinds 4 and 2: owner is a ResultCallback whose owner is the register callback, and
            // payload is the User passed to onLoginSuccess; they differ only in the third
            // argument.
            case 4: {
                final GoogleRegisterCallback googleRegisterCallback = (GoogleRegisterCallback)((ResultCallback)this.owner).owner;
                googleRegisterCallback.owner.onLoginSuccess((User)this.payload, MealPlanMode.User, GoogleLoginType.INSTANCE, googleRegisterCallback.errorHandler);
                return;
            }
            // Kind 3: the cookie is deleted on both success and failure before the outcome is
            // forwarded to owner.
            case 3: {
                Timber.d("Logged out from Ixdato", new Object[0]);
                ((APIHelper)this.payload).deleteCookie();
                ((MultiActionCallback)this.owner).done();
                return;
            }
            case 2: {
                final EmailRegisterCallback emailRegisterCallback = (EmailRegisterCallback)((ResultCallback)this.owner).owner;
                emailRegisterCallback.owner.onLoginSuccess((User)this.payload, MealPlanMode.User, ImageRequestOptions.defaults, emailRegisterCallback.errorHandler);
                return;
            }
            // Kind 1: owner is the Intent to start and payload the Activity that then finishes;
            // success clears only the checkLogin flag, while failure clears all default shared
            // preferences first.
            case 1: {
                AppPreferences.setBoolean("checkLogin", false);
                ((Activity)this.payload).startActivity((Intent)this.owner);
                ((Activity)this.payload).finish();
                return;
            }
            // Kind 0: owner is a ClickListener whose target is the PasswordResetFragment, and
            // payload is the email entered for the reset.
            case 0: {
                final ClickListener clickListener = (ClickListener)this.owner;
                final String s = (String)this.payload;
                final HashMap properties = new HashMap<>();
                properties.put("Reset email", s);
                Analytics.trackEvent("Reset Password", properties);
                final Activity activity = (ForgetPasswordActivity)((PasswordResetFragment)clickListener.target).requireActivity();
                // The same email that was tracked is passed to the follow-up task, which is posted
                // with code 11.
                activity.runOnUiThread(new TaskRunnable(activity, s, 11, false));
                return;
            }
        }
    }

    @Override
    public final void error(final String s, final Throwable t) {
        switch (this.kind) {
            case 7: {
                // Kind 7 failure: the positive button wraps this callback in an
                // ActionClickListener with code 4, and the negative button uses
                // DialogButtonListener code 2.
                new AlertDialog.Builder(((ProfileContentFragment)this.owner).getActivity()).setMessage(2131886554).setPositiveButton(17039379, new ActionClickListener(this, 4)).setNegativeButton(17039369, new DialogButtonListener(2)).show();
                return;
            }
            case 6: {
                Timber.e(t, "Error logging out", new Object[0]);
                ((UserSession)this.owner).logout((SimpleCallback)this.payload);
                return;
            }
            case 5: {
                ((MultiActionCallback)this.payload).error(s, t);
                return;
            }
            case 4: {
                // Both register kinds let the base class handle the error before forwarding it to
                // the register callback's errorHandler.
                super.error(s, t);
                ((GoogleRegisterCallback)((ResultCallback)this.owner).owner).errorHandler.error(s, t);
                return;
            }
            case 3: {
                ((APIHelper)this.payload).deleteCookie();
                ((MultiActionCallback)this.owner).error(s, t);
                return;
            }
            case 2: {
                super.error(s, t);
                ((EmailRegisterCallback)((ResultCallback)this.owner).owner).errorHandler.error(s, t);
                return;
            }
            case 1: {
                final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit();
                edit.clear();
                edit.commit();
                ((Activity)this.payload).startActivity((Intent)this.owner);
                ((Activity)this.payload).finish();
                return;
            }
            case 0: {
                super.error(s, t);
                final ClickListener clickListener = (ClickListener)this.owner;
                // All UI work is guarded by canApplyChanges, so a fragment that cannot apply
                // changes ignores the failure.
                if (((PasswordResetFragment)clickListener.target).canApplyChanges()) {
                    ((PasswordResetFragment)clickListener.target).setLoading(false);
                    if (t instanceof IxdatoAPIException) {
                        // Only API errors are mapped: 404 shows an inline error on the email
                        // field, and 400 stores the email as preregistered and moves to
                        // UserPreRegisteredActivity; other codes and other throwables only stop
                        // the loading state.
                        if (((IxdatoAPIException)t).getErrorCode() == 404) {
                            PasswordResetFragment.showError((PasswordResetFragment)clickListener.target, ((PasswordResetFragment)clickListener.target).getString(2131886258));
                        }
                        else if (((IxdatoAPIException)t).getErrorCode() == 400) {
                            AppPreferences.setString("preregistered_email", (String)this.payload, false);
                            final Intent intent = new Intent(((PasswordResetFragment)clickListener.target).getActivity(), UserPreRegisteredActivity.class);
                            ((PasswordResetFragment)clickListener.target).startActivity(intent);
                            ((PasswordResetFragment)clickListener.target).requireActivity().finish();
                        }
                    }
                }
                return;
            }
            default: {
                super.error(s, t);
                // Default failure: the toast appears and the DoneCallback is still signaled, but
                // only while the fragment can apply changes.
                if (((MealDetailFragment)this.owner).canApplyChanges()) {
                    Toast.makeText(((MealDetailFragment)this.owner).getActivity(), 2131886886, 1).show();
                    ((DoneCallback)this.payload).done();
                }
                return;
            }
        }
    }
}
