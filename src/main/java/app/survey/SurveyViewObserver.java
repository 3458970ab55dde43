/*
 * One observer class with five roles chosen by kind. Any kind other than 0 to 3 is the root: its
 * owner is an ActionCallback whose target is the SurveyActivity, and when it sees true it shows
 * the form and registers four child observers on SurveyState's text LiveData. The children get the
 * root as owner and kinds 0 to 3. They reach the activity through root.owner.target to set the
 * title, next button, subtitle and previous button texts.
 */
package app.survey;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ixdato.ui.ActionCallback;

import com.pelrolor.ixdato.surveys.SurveyActivity;

public final class SurveyViewObserver implements Observer {
    public final int kind;
    public final Object owner;

    public SurveyViewObserver(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Casts depend on kind: 0 to 3 expect a String and a SurveyViewObserver owner, and any
        // other kind expects a Boolean and an ActionCallback owner; a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0:
                String str = (String) obj;
                // The initial screen text becomes the title, which is also made visible.
                SurveyViewObserver surveyViewObserver = (SurveyViewObserver) this.owner;
                ((SurveyActivity) ((ActionCallback) surveyViewObserver.owner).target).titleView.setText(str);
                ((SurveyActivity) ((ActionCallback) surveyViewObserver.owner).target).titleView.setVisibility(View.VISIBLE);
                break;
            case 1:
                String str2 = (String) obj;
                ActionCallback personalizationEntryHandler = (ActionCallback) ((SurveyViewObserver) this.owner).owner;
                ((SurveyActivity) personalizationEntryHandler.target).nextButton.setText(str2);
                break;
            case 2:
                String str3 = (String) obj;
                ActionCallback subtitleCallback = (ActionCallback) ((SurveyViewObserver) this.owner).owner;
                ((SurveyActivity) subtitleCallback.target).subtitleView.setText(str3);
                break;
            case 3:
                String str4 = (String) obj;
                ActionCallback buttonCallback = (ActionCallback) ((SurveyViewObserver) this.owner).owner;
                ((SurveyActivity) buttonCallback.target).previousButton.setText(str4);
                break;
            default:
                Boolean bool = (Boolean) obj;
                ActionCallback personalizationEntryHandler2 = (ActionCallback) this.owner;
                // Null or false does nothing.
                if (bool != null && bool.booleanValue()) {
                    SurveyActivity surveyActivity = (SurveyActivity) personalizationEntryHandler2.target;
                    surveyActivity.formGroup.setVisibility(View.VISIBLE);
                    surveyActivity.loadingGroup.setVisibility(View.INVISIBLE);
                    surveyActivity.summaryGroup.setVisibility(View.INVISIBLE);
                    SurveyState surveyState = SurveyState.INSTANCE;
                    // Each true value registers another set bound to the activity's lifecycle;
                    // LiveData delivers the latest value to each new observer, so texts already
                    // posted are applied at once.
                    surveyState.initialScreenText.observe(surveyActivity, new SurveyViewObserver(this, 0));
                    surveyState.initialScreenButton.observe(surveyActivity, new SurveyViewObserver(this, 1));
                    surveyState.finalScreenText.observe(surveyActivity, new SurveyViewObserver(this, 2));
                    surveyState.finalScreenButton.observe(surveyActivity, new SurveyViewObserver(this, 3));
                    // The redirect URL observer is created directly rather than through kind.
                    surveyState.finalRedirectUrl.observe(surveyActivity, new RedirectUrlObserver());
                }
                break;
        }
    }
}
