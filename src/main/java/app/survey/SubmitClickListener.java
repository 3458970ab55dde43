/*
 * Sends the finished survey when the summary screen's button is clicked. It builds the body from
 * the answered questions, copies the form id from SurveyState's form into the activity and posts
 * the form for the current user, with a SurveySubmitCallback that holds this listener.
 */
package app.survey;

import android.view.View;

import app.base.UserSession;
import app.util.StringUtils2;

import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.surveys.SurveyActivity;

public final class SubmitClickListener implements View.OnClickListener {
    public final PersonalizationEndObserver handler;

    public SubmitClickListener(PersonalizationEndObserver personalizationEndObserver) {
        this.handler = personalizationEndObserver;
    }

    @Override
    public final void onClick(View view) {
        APIBodies.Survey buildSurveyBody = SurveyState.buildSurveyBody();
        SurveyActivity surveyActivity = this.handler.activity;
        // SurveyState.INSTANCE.form must already be set by SurveyFormCallback, or reading form_id
        // throws NullPointerException.
        surveyActivity.nutritionalFormId = SurveyState.INSTANCE.form.form_id;
        Integer str = surveyActivity.nutritionalFormId;
        // Without a form id nothing is sent and the button stays enabled.
        if (str != null) {
            APIHelper.getInstance().sendNutritionalForm(StringUtils2.getUserId(UserSession.instance), surveyActivity.nutritionalFormId, buildSurveyBody, new SurveySubmitCallback(this));
            // Disabled while the request is in flight, so a second tap cannot send the form again.
            surveyActivity.previousButton.setEnabled(false);
        }
    }
}
