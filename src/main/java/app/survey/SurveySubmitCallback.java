/*
 * Handles the reply to the survey submission. On success it marks the user registered and closes
 * the survey activity. It then opens the stored redirect URL and clears it, or opens the plans
 * screen when there is none. On failure it shows a generic error toast.
 */
package app.survey;

import android.widget.Toast;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.surveys.SurveyActivity;

public final class SurveySubmitCallback extends ArgumentCallback {
    public final SubmitClickListener clickHandler;

    public SurveySubmitCallback(SubmitClickListener submitClickListener) {
        this.clickHandler = submitClickListener;
    }

    @Override
    public final void done(Object object) {
        APIResponses.NutritionalFormResponse response = (APIResponses.NutritionalFormResponse) object;
        IxdatoApplication.registered = Boolean.TRUE;

        SubmitClickListener submitClickListener = this.clickHandler;
        SurveyActivity surveyActivity = submitClickListener.handler.activity;
        // finish only schedules the close, so the activity can still serve as the context for the
        // navigation calls below.
        surveyActivity.finish();

        PersonalizationEndObserver personalizationEndObserver = submitClickListener.handler;
        String url = personalizationEndObserver.preferences.getString("redirectUrl", null);
        // A null or empty stored URL falls back to the plans screen.
        if (url == null || url.isEmpty()) {
            IxdatoApplication.startFragmentContainer(personalizationEndObserver.activity, "PlansFragment", null);
        } else {
            // The key is removed before opening, so a later submission does not reuse this URL;
            // apply writes the change in the background.
            personalizationEndObserver.preferences.edit().remove("redirectUrl").apply();
            IxdatoApplication.openUrl(personalizationEndObserver.activity, url);
        }
    }

    @Override
    public final void error(String str, Throwable th) {
        // The submit button, disabled when the form was sent, is enabled again for another try.
        SurveyActivity surveyActivity = this.clickHandler.handler.activity;
        surveyActivity.previousButton.setEnabled(true);
        Toast.makeText(surveyActivity, R.string.error_generic, Toast.LENGTH_LONG).show();
    }
}
