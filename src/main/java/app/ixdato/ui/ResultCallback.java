/*
 * Serves as one callback class for several unrelated flows, with kind choosing the flow and owner
 * and payload taking a different type in each. Kind 0 shows a country label and switches the app
 * country. Kinds 2 and 4 send registration details after an e-mail or Google sign-up, and kind 3
 * stores a fetched profile in preferences and analytics before passing it on. Kind 5 handles a
 * loaded bitmap on the home screen, and the default picks the latest weight achievement and
 * redraws the weight view. error() has matching branches for kinds 1 to 6, and kind 0 or any other
 * value falls back to the base class.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.Analytics;
import app.base.BiometricTypesCallback;
import app.base.EmailRegisterCallback;
import app.base.GoogleRegisterCallback;
import app.base.UserSession;
import app.continuation.TaskRunnable;
import app.prefs.AppPreferences;
import weight.ui.WeightUiHelper;
import weight.ui.WeightsLoadCallback;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.EntryPointActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.IxdatoAPIException;
import com.pelrolor.ixdato.api.model.Achievement;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.api.model.UserProgram;
import com.pelrolor.ixdato.home.HomeActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class ResultCallback extends ArgumentCallback {
    public final int kind;
    /**
     * Type depends on kind: EntryPointActivity (0), EmailRegisterCallback (2), UserSession (3),
     * GoogleRegisterCallback (4), HomeActivity (5), WeightsLoadCallback (default and error 6), and
     * an ActionTask in error kind 1.
     */
    public final Object owner;
    /**
     * Type depends on kind: TextView (0), user id Integer (2, 4), next ArgumentCallback (3),
     * ProgressDialog (5), weight list (default and error 6), and a group String in error kind 1.
     */
    public final Object payload;

    public ResultCallback(int i6, Object obj, Object obj2) {
        this.kind = i6;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void done(Object obj) {
        switch (this.kind) {
            case 0:
                // pair.first is the country code and pair.second a string resource id shown in the
                // text view. This path passes true to changeCountry, while the profile path in
                // kind 3 passes false.
                Pair pair = (Pair) obj;
                ((TextView) this.payload).setText(((Integer) pair.second).intValue());
                UserSession.changeCountry((EntryPointActivity) this.owner, (String) pair.first, true);
                return;
            case 1:
                // The refetched user is handled by ActionCallback kind 2.
                UserSession.instance.fetchUser(new ActionCallback(this, 2));
                return;
            case 2:
                User user = (User) obj;
                // The user id travels as text, and the other details come from the registration
                // dialog. MultiActionCallback kind 2 continues with the registered user.
                APIHelper.getInstance().setUserDetails(((Integer) this.payload).toString(), ((EmailRegisterCallback) this.owner).registerData.weight, ((EmailRegisterCallback) this.owner).registerData.height, ((EmailRegisterCallback) this.owner).registerData.age, "", ((EmailRegisterCallback) this.owner).registerData.objective, ((EmailRegisterCallback) this.owner).registerData.unitSystem, new MultiActionCallback(2, this, user));
                return;
            case 3:
                User user3 = (User) obj;
                UserSession userSession = (UserSession) this.owner;
                int storedUserId = AppPreferences.getInt("user_id", -1);
                // The fetched profile is applied only while the same user is still logged in
                if (AppPreferences.getBoolean("is_logged", false)) {
                    Integer fetchedUserId = user3.user_id;
                    // A null user_id counts as a mismatch and falls through to the log line at the
                    // end, so the next callback is not called.
                    if (fetchedUserId != null && fetchedUserId.intValue() == storedUserId) {
                        int userId = UserSession.getUserId();
                        // Cached biometric types are cleared and fetched again for the current
                        // user, with BiometricTypesCallback receiving the new list.
                        AppPreferences.remove("biometric_types");
                        APIHelper.getInstance().getBiometricsTypes(userId, new BiometricTypesCallback());
                        AppPreferences.setBoolean("checked_profile", true);
                        String gender = user3.gender;
                        String height = user3.height;
                        String weight = user3.weight;
                        String objective = user3.objective;
                        String age = user3.age;
                        // Each profile field falls back to an empty string or 0 when it is
                        // missing, so values left by a previous account are overwritten rather
                        // than kept.
                        if (StringUtils.isNotEmpty(gender)) {
                            AppPreferences.setString("reg_gender", gender, false);
                        } else {
                            AppPreferences.setString("reg_gender", "", false);
                        }
                        if (StringUtils.isNotEmpty(height)) {
                            try {
                                // A non-integer height such as "170.5" makes parseInt throw; it is
                                // logged and stored as 0.
                                AppPreferences.setInt(Integer.parseInt(height), "reg_height");
                            } catch (NumberFormatException e) {
                                Timber.e("Incorrect height format: %s", height);
                                AppPreferences.setInt(0, "reg_height");
                            }
                        } else {
                            AppPreferences.setInt(0, "reg_height");
                        }
                        if (StringUtils.isNotEmpty(weight)) {
                            AppPreferences.setWeight(Float.parseFloat(weight));
                        } else {
                            AppPreferences.setWeight(0.0F);
                        }
                        if (StringUtils.isNotEmpty(objective)) {
                            AppPreferences.setInt(Integer.parseInt(objective), "reg_objective");
                        } else {
                            AppPreferences.setInt(0, "reg_objective");
                        }
                        if (StringUtils.isNotEmpty(age)) {
                            AppPreferences.setInt(Integer.parseInt(age), "reg_age");
                        } else {
                            AppPreferences.setInt(0, "reg_age");
                        }
                        // is_premium is a string, and only the exact value "1" counts as premium.
                        AppPreferences.setBoolean("is_premium_0", user3.is_premium.equals("1"));
                        Boolean hasChat = user3.has_chat;
                        // A null has_chat is stored as false, and has_study below is handled the
                        // same way.
                        AppPreferences.setBoolean("user_has_chat", hasChat != null && hasChat);
                        AppPreferences.setString("user_display_name", user3.first_name + " " + user3.last_name, false);
                        AppPreferences.setString("international_unitsystem", user3.unit_system, false);
                        AppPreferences.setInt(user3.user_id, "user_id");
                        AppPreferences.setString("test_ab", user3.test_ab, false);
                        AppPreferences.setString("user_email", user3.email, false);
                        String appCountry = user3.app_country;
                        // The country is lower-cased before it is applied and stored, so "ES"
                        // becomes "es".
                        if (appCountry != null) {
                            UserSession.changeCountry(IxdatoApplication.instance, appCountry.toLowerCase(), false);
                            AppPreferences.setString("international_country", user3.app_country.toLowerCase(), true);
                        }
                        Boolean hasStudy = user3.has_study;
                        AppPreferences.setBoolean("has_study", hasStudy != null && hasStudy);
                        // Without a registration date, registered stays at the current time and
                        // elapsed is about 0; days_since_registered is then skipped further down.
                        Calendar registered = Calendar.getInstance();
                        if (user3.registered_date != null) {
                            registered.setTime(user3.registered_date);
                        }
                        long elapsed = Calendar.getInstance().getTimeInMillis() - registered.getTimeInMillis();
                        // toDays truncates, so 36 hours of elapsed time gives 1 day.
                        long daysSinceRegistered = TimeUnit.MILLISECONDS.toDays(elapsed);
                        // Analytics profile properties. Each field except gender is added only
                        // when present, and a JSON failure only prints a stack trace without
                        // stopping the rest.
                        JSONObject properties = new JSONObject();
                        if (StringUtils.isNotEmpty(user3.first_name)) {
                            try {
                                properties.put("$first_name", user3.first_name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.last_name)) {
                            try {
                                properties.put("$last_name", user3.last_name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.email)) {
                            try {
                                properties.put("$email", user3.email);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Date registeredDate = user3.registered_date;
                        if (registeredDate != null) {
                            try {
                                properties.put("$created", registeredDate);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.test_ab)) {
                            try {
                                properties.put("test_ab", user3.test_ab);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.age)) {
                            try {
                                properties.put("age", Integer.valueOf(user3.age));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Heights containing a dot or comma are left out of analytics. For the
                        // rest only apostrophes are removed, so "5'7" is sent as 57, and a value
                        // that still fails to parse is only logged.
                        if (StringUtils.isNotEmpty(user3.height) && !user3.height.contains(".") && !user3.height.contains(",")) {
                            try {
                                properties.put("height", Integer.valueOf(user3.height.replace(",", "").replace("'", "")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                Timber.e("Incorrect height format: %s", user3.height);
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.weight)) {
                            try {
                                // Commas become decimal points, so "72,5" is sent as 72.5; a value
                                // Float cannot parse is only logged.
                                properties.put("weight", Float.parseFloat(user3.weight.replace(',', '.').replace("'", ",")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                Timber.e("Incorrect weight format: %s", user3.weight);
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.objective)) {
                            try {
                                properties.put("objective", Integer.valueOf(user3.objective));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.physical_activity)) {
                            try {
                                properties.put("physical_activity", Integer.valueOf(user3.physical_activity));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Gender is always set, as an empty string when it is missing.
                            properties.put("gender", !StringUtils.isEmpty(user3.gender) ? user3.gender : "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Properties queued before the profile was available are sent first
                        JSONObject pendingProperties = Analytics.pendingProperties;
                        if (pendingProperties != null) {
                            Analytics.setProperties(pendingProperties, true, true);
                            Analytics.pendingProperties = null;
                        }
                        Analytics.setProperties(properties, false, true);
                        // Weight and reference weight are also set one at a time, using the same
                        // comma-to-point conversion, with a parse failure only logged.
                        if (StringUtils.isNotEmpty(user3.weight)) {
                            try {
                                Analytics.setProperty("weight", Float.parseFloat(user3.weight.replace(',', '.').replace("'", ",")), true, true);
                            } catch (NumberFormatException e) {
                                Timber.e("Incorrect weight format: %s", user3.weight);
                            }
                        }
                        if (StringUtils.isNotEmpty(user3.reference_weight)) {
                            try {
                                Analytics.setProperty("reference_weight", Float.parseFloat(user3.reference_weight.replace(',', '.').replace("'", ",")), true, true);
                            } catch (NumberFormatException e) {
                                Timber.e("Incorrect weight format: %s", user3.reference_weight);
                            }
                        }
                        Analytics.setProperty("user_id", user3.user_id, true, true);
                        Analytics.setProperty("premium", user3.is_premium.equals("1"), true, true);
                        // Sent only when the server gave a registration date, so a missing date
                        // never reports 0 days.
                        if (user3.registered_date != null) {
                            Analytics.setProperty("days_since_registered", daysSinceRegistered, true, false);
                        }
                        // mode, status and diet plan name are put in as given, even when null;
                        // program_name is added only when a program is present.
                        HashMap map = new HashMap();
                        map.put("mode", user3.mode);
                        map.put("status", user3.status);
                        map.put("diet_plan_name", user3.diet_plan_name);
                        UserProgram program = user3.program;
                        if (program != null) {
                            map.put("program_name", program.program_name);
                        }
                        Analytics.setProperties(Analytics.toJson(map), true, false);
                        // The session is updated before the next callback gets the user, so that
                        // callback already sees the new profile in the session.
                        userSession.setUser(user3);
                        ((ArgumentCallback) this.payload).done(user3);
                        return;
                    }
                }
                Timber.i("Ignoring fetchUser result; user logged out or ID mismatch");
                return;
            case 4:
                User user2 = (User) obj;
                // The Google register callback's email and password are stored as google_id and
                // google_token before the details request. MultiActionCallback kind 4 then
                // continues with the user.
                AppPreferences.setString("google_id", ((GoogleRegisterCallback) this.owner).email, false);
                AppPreferences.setString("google_token", ((GoogleRegisterCallback) this.owner).password, false);
                APIHelper.getInstance().setUserDetails(((Integer) this.payload).toString(), ((GoogleRegisterCallback) this.owner).registerData.weight, ((GoogleRegisterCallback) this.owner).registerData.height, ((GoogleRegisterCallback) this.owner).registerData.age, "", ((GoogleRegisterCallback) this.owner).registerData.objective, ((GoogleRegisterCallback) this.owner).registerData.unitSystem, new MultiActionCallback(4, this, user2));
                return;
            case 5:
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    ((HomeActivity) this.owner).runOnUiThread(new TaskRunnable(this, bitmap, 14, false));
                    return;
                } else {
                    // A null bitmap only closes the progress dialog.
                    Timber.i("Bitmap null", new Object[0]);
                    ProgressDialogFactory.dismiss((ProgressDialog) this.payload);
                    return;
                }
            default:
                WeightsLoadCallback weightsLoadCallback = (WeightsLoadCallback) this.owner;
                // Keeps the weight achievement with the latest expected date
                Achievement achievement = null;
                if (obj != null) {
                    Iterator it = ((List) obj).iterator();
                    while (it.hasNext()) {
                        Achievement achievement2 = (Achievement) it.next();
                        // Only a strictly later date replaces the current pick, so with equal
                        // dates the first in the list wins. Other types are skipped, and a null or
                        // empty list leaves the achievement null.
                        if ("weight".equals(achievement2.type) && (achievement == null || achievement2.expected_date.after(achievement.expected_date))) {
                            achievement = achievement2;
                        }
                    }
                }
                // The weight list carried in payload is drawn with the chosen achievement, which
                // may be null.
                WeightUiHelper.updateUI2(weightsLoadCallback.helper, weightsLoadCallback.activity, "weight", (List) this.payload, achievement, weightsLoadCallback.view, weightsLoadCallback.chart, weightsLoadCallback.placeholderView, weightsLoadCallback.weightText, weightsLoadCallback.referenceText, weightsLoadCallback.summaryText, weightsLoadCallback.button, weightsLoadCallback.holder);
                return;
        }
    }

    @Override
    public void error(String str, Throwable th) {
        switch (this.kind) {
            case 1:
                // In this kind owner is an ActionTask whose target is the Activity used to open
                // the entry screen.
                Activity activity = (Activity) ((ActionTask) this.owner).target;
                Timber.e(th, "Error registering user ");
                String errorText = th.toString();
                // The leading status code decides which login error flag is set
                String trim = errorText.substring(0, Math.min(3, errorText.length())).trim();
                if ("404".equals(trim)) {
                    AppPreferences.setBoolean("external_login_error", true);
                } else {
                    if ("400".equals(trim)) {
                        AppPreferences.setBoolean("external_login_error_email", true);
                    } else {
                        AppPreferences.setBoolean("external_login_error", true);
                    }
                }
                // Login state becomes false, and the entry screen opens with the group string from
                // payload as an extra.
                IxdatoApplication.loginState.setValue(Boolean.FALSE);
                Intent intent = new Intent(activity, EntryPointActivity.class);
                intent.putExtra("group", (String) this.payload);
                activity.startActivity(intent);
                return;
            case 2:
                ActionCallback ratingCallback = ((EmailRegisterCallback) this.owner).errorHandler;
                Timber.e(th, "Error registering user");
                if (th instanceof IxdatoAPIException) {
                    IxdatoAPIException ixdatoAPIException = (IxdatoAPIException) th;
                    // A 401 first reports an extra error with a fixed message, and the original
                    // error is still passed on after it, so the handler is called twice.
                    if (ixdatoAPIException.getErrorCode() == 401) {
                        ratingCallback.error(IxdatoApplication.instance.getString(2131886355), new Exception("Register error"));
                    }
                    ratingCallback.error(str, th);
                    return;
                }
                ratingCallback.error(str, th);
                return;
            case 3:
                Timber.d(th, "Couldn't reach user");
                ((ArgumentCallback) this.payload).error(str, th);
                return;
            case 4:
                ((GoogleRegisterCallback) this.owner).errorHandler.error(str, th);
                return;
            case 5:
                ProgressDialogFactory.dismiss((ProgressDialog) this.payload);
                try {
                    // Any exception thrown while showing the toast is only logged.
                    Toast.makeText((HomeActivity) this.owner, 2131886270, 1).show();
                    return;
                } catch (Exception e) {
                    Timber.e(e);
                    return;
                }
            case 6:
                // On failure the weight list from payload is still drawn, with no achievement.
                WeightUiHelper.updateUI2(((WeightsLoadCallback) this.owner).helper, ((WeightsLoadCallback) this.owner).activity, "weight", (List) this.payload, null, ((WeightsLoadCallback) this.owner).view, ((WeightsLoadCallback) this.owner).chart, ((WeightsLoadCallback) this.owner).placeholderView, ((WeightsLoadCallback) this.owner).weightText, ((WeightsLoadCallback) this.owner).referenceText, ((WeightsLoadCallback) this.owner).summaryText, ((WeightsLoadCallback) this.owner).button, ((WeightsLoadCallback) this.owner).holder);
                return;
            default:
                // Kind 0 and any kind not listed use the base error handling.
                super.error(str, th);
                return;
        }
    }
}
