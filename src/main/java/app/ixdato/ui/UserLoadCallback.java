/*
 * Handles the results of user-related requests made for HomeActivity, with mode deciding how each
 * result is read. Mode 0 compares a server-sent integer with a hard-coded value and offers an
 * update dialog. Mode 1 checks a loaded User for email consent and profile completeness, then
 * sends the user to the privacy policy or to onboarding, or opens pending notification extras. Any
 * other mode routes incomplete logged-in profiles to onboarding and fetches conditions text for
 * group data exchange. The activity's hasPendingRedirect and hasPendingLoad flags record redirects
 * that have already started.
 */
package app.ixdato.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.OnBoardingActivity;
import com.pelrolor.ixdato.PrivacyPolicyActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.home.HomeActivity;

import app.config.EnvironmentConfig;
import app.home.GroupPrivacyCallback;
import app.prefs.AppPreferences;
import app.premium.PremiumManager;

import timber.log.Timber;

public final class UserLoadCallback extends ArgumentCallback {
    public final int mode;
    public final HomeActivity activity;

    public UserLoadCallback(HomeActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void done(Object o) {
        int mode = this.mode;
        HomeActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    Object[] os = new Object[1];
                    // A null result makes the unboxing below throw inside the try, so the
                    // exception is printed and no dialog appears.
                    Integer lastVersion = (Integer) o;
                    os[0] = lastVersion;
                    try {
                        Timber.i("LAST_VERSION: %s", os);
                        Timber.i("CURRENT_VERSION: %s", Integer.valueOf(21760));
                        // Only a strictly greater value shows the dialog, so an equal value counts
                        // as current. Yes goes to ActionClickListener code 1, and cancel goes to
                        // DialogButtonListener code 3.
                        if (lastVersion.intValue() > 21760) {
                            new AlertDialog.Builder(activity).setTitle(R.string.update_available_title).setMessage(R.string.update_available_body).setPositiveButton(android.R.string.yes, new ActionClickListener(activity, 1)).setNegativeButton(android.R.string.cancel, new DialogButtonListener(3)).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 1:
                {
                    User user = (User) o;
                    PremiumManager.getInstance().getClass();
                    // Since && binds tighter than ||, this reads as: consent is needed and
                    // is_email_consented is null, or it is not "1" and no redirect is pending.
                    if (PremiumManager.needsConsent(activity) && user.is_email_consented == null
                            || !user.is_email_consented.equals("1") && !activity.hasPendingRedirect) {
                        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                        activity.hasPendingRedirect = true;
                    } else if (!StringUtils.isEmpty(user.height) && !user.height.contains(".")
                            && !user.height.contains(",") && !StringUtils.isEmpty(user.weight)
                            && !StringUtils.isEmpty(user.objective) && !user.objective.equals("-1") && user.dob != null
                            && !StringUtils.isEmpty(user.gender)) {
                        int tabIndex = HomeActivity.TAB_ARRAY_INDEX;
                        Bundle pendingExtras = IxdatoApplication.pendingExtras;
                        // Notification extras held by the application are opened once and then
                        // cleared, so a later load does not open them again.
                        if (pendingExtras != null) {
                            IxdatoApplication.openNotifications(activity, pendingExtras);
                            IxdatoApplication.pendingExtras = null;
                        }
                    } else if (!activity.hasPendingLoad) {
                        // Store the server profile locally and send the user to complete it
                        activity.hasPendingLoad = true;
                        // Each field is parsed in its own try, so one bad value skips only its
                        // key. For example, height "175.5" fails parseInt and leaves reg_height
                        // unset while the other fields are stored.
                        try {
                            AppPreferences.putInt(Integer.parseInt(user.age), "reg_age");
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        try {
                            AppPreferences.putInt(Integer.parseInt(user.height), "reg_height");
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        try {
                            AppPreferences.setWeight(Float.parseFloat(user.weight));
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        try {
                            AppPreferences.putInt(Integer.parseInt(user.objective), "reg_objective");
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        try {
                            AppPreferences.putString("reg_gender", user.gender, false);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        // A missing unit system is filled from EnvironmentConfig and saved.
                        // "metric" gives kg and cm, any other non-empty value gives lb and in, and
                        // an empty value stores no units.
                        String unitSystem = AppPreferences.getString("international_unitsystem", null);
                        if (StringUtils.isEmpty(unitSystem)) {
                            unitSystem = EnvironmentConfig.getInstance().getUnitSystem();
                            AppPreferences.putString("international_unitsystem", unitSystem, false);
                        }
                        if (StringUtils.isNotEmpty(unitSystem)) {
                            if (unitSystem.equals("metric")) {
                                AppPreferences.putString("reg_weight_unit_system", "kg", false);
                                AppPreferences.putString("reg_height_unit_system", "cm", false);
                            } else {
                                AppPreferences.putString("reg_weight_unit_system", "lb", false);
                                AppPreferences.putString("reg_height_unit_system", "in", false);
                            }
                        }
                        // The flag is put on the home activity's own intent before onboarding
                        // starts with complete_user set.
                        activity.getIntent().putExtra("needsProfileChecking", true);
                        Intent onBoardingIntent = new Intent(activity, OnBoardingActivity.class);
                        onBoardingIntent.putExtra("complete_user", true);
                        activity.startActivity(onBoardingIntent);
                    }
                    return;
                }
            default:
                {
                    User user = (User) o;
                    Integer zero = 0;
                    // A null user ends the call with no effect.
                    if (user != null) {
                        // A logged-in user missing any stored profile value is sent to onboarding,
                        // and the home activity is finished. A missing value means an empty
                        // gender, or a height, weight, objective or age of zero. The conditions
                        // check below still runs afterwards.
                        if ((AppPreferences.getBoolean("external_login_done", false) || AppPreferences.getBoolean("is_logged", false))
                                && (StringUtils.isEmpty(AppPreferences.getString("reg_gender", null))
                                || AppPreferences.getInt("reg_height", zero) == 0
                                || PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance)
                                        .getFloat("reg_weight", 0.0F) == 0.0F || AppPreferences.getInt("reg_objective", zero) == 0
                                || AppPreferences.getInt("reg_age", zero) == 0)) {
                            int tabIndex = HomeActivity.TAB_ARRAY_INDEX;
                            Intent intent = new Intent(activity, OnBoardingActivity.class);
                            AppPreferences.putBoolean("external_login_done", true);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        Integer group_data_exchange;
                        // Conditions text is fetched only when conditions_accepted is null and
                        // group_data_exchange is either 2, or 1 with the dialog not yet shown. For
                        // example, 1 with the dialog already shown returns without a request.
                        if (activity.conditionsDialogShown || user.conditions_accepted != null
                                || (group_data_exchange = user.group_data_exchange) == null
                                || group_data_exchange.intValue() != 1) {
                            if (user.conditions_accepted != null) {
                                return;
                            }
                            Integer groupDataExchangeValue = user.group_data_exchange;
                            if (groupDataExchangeValue == null || groupDataExchangeValue.intValue() != 2) {
                                return;
                            }
                        }
                        APIHelper.getInstance().getConditionsText(user.user_id, new GroupPrivacyCallback(activity, user));
                    }
                    return;
                }
        }
    }
}
