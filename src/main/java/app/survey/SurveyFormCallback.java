/*
 * Handles the downloaded survey form. It stores the form in SurveyState, posts its four screen
 * texts with string resources as fallbacks, posts the redirect URL and marks the state ready. It
 * then builds one question fragment per supported question. The caller's ActionCallback gets done
 * twice, first with an empty list and then with the fragments; a failure while building fragments,
 * or a request error, goes to its error method.
 */
package app.survey;

import androidx.lifecycle.MutableLiveData;

import app.ixdato.ui.ActionCallback;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.ArrayList;
import java.util.Iterator;

public final class SurveyFormCallback extends ArgumentCallback {
    public final ActionCallback callback;
    public final SurveyState owner;

    public SurveyFormCallback(SurveyState surveyState, ActionCallback actionCallback) {
        this.owner = surveyState;
        this.callback = actionCallback;
    }

    @Override
    public final void done(Object object) {
        APIResponses.NutritionalForm nutritionalForm = (APIResponses.NutritionalForm) object;
        // Form and texts go to SurveyState.INSTANCE, while fallbacks, ready and formShown go
        // through owner; these match only when owner is INSTANCE.
        SurveyState surveyState = SurveyState.INSTANCE;
        surveyState.form = nutritionalForm;
        MutableLiveData<String> liveData = surveyState.finalScreenButton;
        MutableLiveData<String> liveData2 = surveyState.finalScreenText;
        MutableLiveData<String> liveData3 = surveyState.initialScreenButton;
        MutableLiveData<String> liveData4 = surveyState.initialScreenText;
        String str = nutritionalForm.initial_screen_text;
        // Each of the four texts falls back to a string resource only when the form leaves it
        // null; an empty string is posted as it is.
        if (str != null) {
            liveData4.postValue(str);
        } else {
            liveData4.postValue(this.owner.activity.getString(R.string.long_loading));
        }
        String str2 = nutritionalForm.initial_screen_button;
        if (str2 != null) {
            liveData3.postValue(str2);
        } else {
            liveData3.postValue(this.owner.activity.getString(R.string.continue_button));
        }
        String str3 = nutritionalForm.final_screen_text;
        if (str3 != null) {
            liveData2.postValue(str3);
        } else {
            liveData2.postValue(this.owner.activity.getString(R.string.final_code));
        }
        String str4 = nutritionalForm.final_screen_button;
        if (str4 != null) {
            liveData.postValue(str4);
        } else {
            liveData.postValue(this.owner.activity.getString(R.string.final_btn));
        }
        // Posted even when null, with no fallback.
        surveyState.finalRedirectUrl.postValue(nutritionalForm.final_redirect_url);
        // setValue must run on the main thread and reaches observers at once, while the postValue
        // calls around it are delivered later on the main thread.
        this.owner.ready.setValue(Boolean.TRUE);
        // This first call gets an empty list, before any fragment exists.
        this.callback.done(new ArrayList());
        this.owner.formShown.postValue(Boolean.TRUE);
        ArrayList arrayList = new ArrayList();
        try {
            // A null questions list throws NullPointerException here, which the catch passes to
            // callback.error.
            Iterator it = nutritionalForm.questions.iterator();
            while (it.hasNext()) {
                NutritionalQuestion nutritionalQuestion = (NutritionalQuestion) it.next();
                // An unknown answer type gives null and is skipped, so the list can be shorter
                // than questions.
                BaseQuestionFragment fragment = SurveyState.createFragment(nutritionalQuestion);
                if (fragment != null) {
                    arrayList.add(fragment);
                }
            }
            // Stored before the callback runs, so code it triggers can already read the list.
            this.owner.questionFragments = arrayList;
            callback.done(arrayList);
        } catch (Exception e) {
            this.callback.error(e.getMessage(), e);
        }
    }

    @Override
    public final void error(String message, Throwable throwable) {
        // Request errors pass straight through; no state is changed.
        this.callback.error(message, throwable);
    }
}
