/*
 * Switches SurveyActivity to its summary screen when an observed Boolean turns true. It hides the
 * form, title and loading groups, shows the summary group and logs the end screen. It then wires
 * previousButton to a SubmitClickListener, which reaches the activity and preferences through this
 * observer.
 */
package app.survey;

import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.Observer;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.surveys.SurveyActivity;

public final class PersonalizationEndObserver implements Observer {
    public final SurveyActivity activity;
    public final SharedPreferences preferences;

    public PersonalizationEndObserver(SurveyActivity surveyActivity, SharedPreferences sharedPreferences) {
        this.activity = surveyActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onChanged(Object object) {
        // False leaves the screen unchanged; a null value throws NullPointerException when
        // unboxed.
        if (((Boolean) object).booleanValue()) {
            SurveyActivity surveyActivity = this.activity;
            surveyActivity.formGroup.setVisibility(View.INVISIBLE);
            surveyActivity.titleView.setVisibility(View.INVISIBLE);
            surveyActivity.loadingGroup.setVisibility(View.INVISIBLE);
            surveyActivity.summaryGroup.setVisibility(View.VISIBLE);
            IxdatoApplication.trackScreenDetail("PersonalizationFormEnd", null, true);
            surveyActivity.previousButton.setOnClickListener(new SubmitClickListener(this));
            // GONE, unlike the INVISIBLE views above, also frees continueView's layout space.
            surveyActivity.continueView.setVisibility(View.GONE);
        }
    }
}
