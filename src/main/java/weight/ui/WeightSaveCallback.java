/*
 * Runs after a new weight is uploaded. On success with a live activity, it writes the weight, date
 * and both BMI values into the session user. It then sends an event with the reference figures
 * through Analytics and Firebase, and another with the new and previous weight through AppUtils,
 * and shows a toast. In both cases it then signals the WeightsRequestCallback, which starts the
 * weight reload. Failures are logged and forwarded unchanged.
 */
package weight.ui;

import app.base.UserSession;
import app.core.AppUtils;
import app.analytics.Analytics;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class WeightSaveCallback extends SimpleCallback {
    public final WeightsRequestCallback callback;
    public final Activity activity;
    public final Calendar currentDate;
    public final WeightUiHelper helper;
    public final List history;
    public final String weight;
    public final float weightValue;
    
    public WeightSaveCallback(WeightUiHelper helper, Activity activity, String weight, Calendar currentDate, List history, float weightValue, WeightsRequestCallback callback) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.weight = weight;
        this.currentDate = currentDate;
        this.history = history;
        this.weightValue = weightValue;
        this.callback = callback;
    }
    
    @Override
    public final void done() {
        // A null activity skips every session and analytics update but still reaches callback.done
        // below.
        if(this.activity != null) {
            Analytics.setProperty("weight", WeightUiHelper.parseWeight(this.weight), true, true);
            // UserSession.instance and its user must be non-null here; neither is checked.
            final User user = UserSession.instance.user;
            user.weight = this.weight;
            user.current_date = this.currentDate.getTime();
            Timber.d("UserID: " + user.user_id + " weight " + user.weight + " reference_weight " + user.reference_weight);
            // Both BMI strings come from computeBmi with the same height; a null or unparsable
            // reference_weight parses to 0, giving a BMI of 0.
            user.current_imc = WeightUiHelper.computeBmi(this.helper, user.unit_system, user.height, user.weight);
            user.reference_imc = WeightUiHelper.computeBmi(this.helper, user.unit_system, user.height, user.reference_weight);
            final HashMap properties = new HashMap<Object, Object>();
            final Bundle bundle = new Bundle();
            // The HashMap stores null values as they are, while the Bundle entries for the two
            // dates are only written when the date is non-null.
            properties.put("reference_date", user.reference_date);
            properties.put("reference_imc", user.reference_imc);
            properties.put("current_imc", user.current_imc);
            properties.put("current_date", user.current_date);
            if(user.reference_date != null) {
                bundle.putString("reference_date", user.reference_date.toString());
            }
            bundle.putString("reference_imc", user.reference_imc);
            bundle.putString("current_imc", user.current_imc);
            if(user.current_date != null) {
                bundle.putString("current_date", user.current_date.toString());
            }
            // Whole days between the reference and current dates, truncated: 331,200,000 ms (3
            // days 20 hours) converts to 3. With no reference date the count is 0; current_date
            // was set from the Calendar above, so it is non-null here.
            long timeUnit;
            if(user.reference_date != null) {
                timeUnit = user.current_date.getTime() - user.reference_date.getTime();
            }
            else {
                timeUnit = 0L;
            }
            timeUnit = TimeUnit.DAYS.convert(timeUnit, TimeUnit.MILLISECONDS);
            properties.put("reference_days", timeUnit);
            bundle.putLong("reference_days", timeUnit);
            // Reference weight minus new weight, as text, so a loss is positive: 80.0 and "72,5"
            // give "7.5".
            final String format = String.valueOf(WeightUiHelper.parseWeight(user.reference_weight) - WeightUiHelper.parseWeight(this.weight));
            properties.put("reference_diff", format);
            bundle.putString("reference_diff", format);
            properties.put("unit_system", user.unit_system);
            bundle.putString("unit_system", user.unit_system);
            Analytics.trackEvent("Add Weight", properties);
            FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("add_weight", bundle);
            // The last entry of the history this callback was built with supplies the values sent
            // as penultimate_weight and its date; an empty history leaves both null, and their
            // keys are then left out below.
            Float weight_value;
            Date history_date;
            if(!this.history.isEmpty()) {
                final APIResponses.FollowUpElement element = (APIResponses.FollowUpElement)this.history.get(this.history.size() - 1);
                weight_value = WeightUiHelper.parseWeight(element.weight);
                history_date = element.date;
            }
            else {
                weight_value = null;
                history_date = null;
            }
            final HashMap weighedProperties = new HashMap<Object, Object>();
            // weightValue is the float given at construction, separate from the weight string used
            // above.
            weighedProperties.put("weight", weightValue);
            // Dates are formatted as yyyy-MM-dd in the device's default time zone.
            final DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            if(weight_value != null) {
                weighedProperties.put("penultimate_weight", weight_value);
            }
            if(history_date != null) {
                weighedProperties.put("penultimate_weight_date", format2.format(history_date));
            }
            AppUtils.getInstance();
            AppUtils.sendAnalyticsEvent("weight", "user_weighed", weighedProperties);
            Toast.makeText(this.activity, R.string.upload_success, 0).show();
        }
        // Reached with or without an activity, so the weight reload still follows the upload.
        this.callback.done();
    }
    
    @Override
    public final void error(String message, Throwable ex) {
        // The failure goes to the request callback's error path, and its done is not called, so no
        // reload starts from here.
        Timber.e(ex, "Error uploading weight");
        this.callback.error(message, ex);
    }
}
