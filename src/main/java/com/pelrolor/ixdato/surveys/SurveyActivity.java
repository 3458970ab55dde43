/*
 * Runs the personalization survey. onCreate resets the shared SurveyState and picks up a form id
 * left in default preferences. It then requests that form from the API, wires up the screen and
 * watches summaryShown for the survey's end. SurveyState.INSTANCE holds the progress shared with
 * the callbacks: its pager, the answers and the formShown and summaryShown flags. Back presses use
 * those flags to step back one question, leave the form for its start view, or close the screen.
 */
package com.pelrolor.ixdato.surveys;

import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.DispatchClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.views.SwipeViewPager;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.home.HomeActivity;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.prnd.StepProgressBar;

import app.survey.PersonalizationEndObserver;
import app.survey.SurveyFormCallback;
import app.survey.SurveyState;

public class SurveyActivity extends AppCompatActivity {

    /**
     * Id of the form to request; it stays null when preferences held none, and null is then passed
     * to the API call.
     */
    public Integer nutritionalFormId = null;
    public SwipeViewPager viewPager;
    public View continueView;
    public StepProgressBar stepProgressBar;
    public ProgressBar progressBar;
    public Group loadingGroup;
    public Group formGroup;
    public AppCompatButton nextButton;
    public Group summaryGroup;
    public AppCompatButton previousButton;
    public TextView titleView;
    public TextView subtitleView;
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurveyState crudState = SurveyState.INSTANCE;

        // Points the shared state at this activity, replacing any activity stored by an earlier
        // survey.
        crudState.activity = this;
        // A survey starts with no answers and before its summary, also after an earlier one in
        // this process.
        SurveyState.answeredQuestions.clear();
        crudState.savedAnswers.clear();
        crudState.insertedPositions.clear();
        crudState.summaryShown.setValue(Boolean.FALSE);
        crudState.ready.setValue(Boolean.FALSE);
        IxdatoApplication.trackScreenDetail("PersonalizationFormInit", null, true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance);
        // The id is stored as a string and read only once. It must parse as an int, since parseInt
        // throws NumberFormatException otherwise, and it is removed right after so the next survey
        // starts without it.
        String getVal = preferences.getString("nutritionalFormId",null);
        if ( getVal != null && !getVal.isEmpty()) {
            nutritionalFormId = Integer.parseInt(getVal);
            SharedPreferences.Editor myEdit = preferences.edit();
            myEdit.remove("nutritionalFormId");
            myEdit.apply();
        }
        else
            nutritionalFormId = null;

        // Runs when the key was missing or held an empty string, so the key is gone after these
        // steps in every case that reaches here.
        if ( nutritionalFormId == null) {
            SharedPreferences.Editor myEdit = preferences.edit();
            myEdit.remove("nutritionalFormId");
            myEdit.apply();
        }
        // The form is requested with the shared state and a callback tied to this activity; a null
        // id is passed through unchanged.
        APIHelper.getInstance().getNutritionalForm(new SurveyFormCallback(crudState, new ActionCallback(SurveyActivity.this, 23)), nutritionalFormId);
        this.setContentView(R.layout.activity_survey);

        this.viewPager = findViewById(R.id.surveyViewPager);
        this.continueView = findViewById(R.id.mainButton);

        this.stepProgressBar = findViewById(R.id.continuousProgressBar);
        this.progressBar = findViewById(R.id.progressBar);

        ConstraintLayout navBar = findViewById(R.id.navBar);
        ConstraintLayout navBarBottom = findViewById(R.id.navBarBottom);

        loadingGroup = findViewById(R.id.loadingGroup);
        formGroup = findViewById(R.id.formGroup);
        nextButton = findViewById(R.id.nextBtn);
        summaryGroup = findViewById(R.id.summaryGroup);
        previousButton = findViewById(R.id.previousBtn);

        this.titleView = findViewById(R.id.title);
        this.subtitleView = findViewById(R.id.tv_subtext);

        continueView.setOnClickListener(new DispatchClickListener(this, 28));
        // initial setup
        continueView.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.INVISIBLE);

        // The pager is made visible right away and the progress bar removed, before any form data
        // is known to have arrived.
        showViewPager();
        // Bound to this activity's lifecycle. LiveData hands the observer the latest value, FALSE
        // as set above, once the activity is started, and removes the observer on destroy.
        crudState.summaryShown.observe(this, new PersonalizationEndObserver(this, preferences));
    }


    /**
     * Hides the progress bar with GONE so it takes no space, and shows the pager.
     */
    public final void showViewPager() {
        // Show the ViewPager
        progressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        SurveyState surveyState = SurveyState.INSTANCE;
        MutableLiveData<Boolean> formShown = surveyState.formShown;
        MutableLiveData<Boolean> summaryShown = surveyState.summaryShown;

        // Three cases: an open form without summary steps back or resets, a shown summary closes
        // the screen, and anything else goes home. Both flags must hold a value here, because the
        // getValue results are unboxed.
        if (formShown.getValue() && !summaryShown.getValue()) {
            // The form is being shown but the summary is not
            try {
                ViewPager viewPager = surveyState.pager;
                // Example: on page 2, a back press moves to page 1 and is tracked as a question
                // screen. On page 0, or with no pager, the reset below runs instead.
                if (viewPager != null && viewPager.getCurrentItem() > 0) {
                    // Move to the previous page in the pager if not on the first page
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    IxdatoApplication.trackScreenDetail("PersonalizationFormQuestion", null, true);
                    return;
                }
            } catch (IllegalStateException e) {
                // The exception is only logged; control then falls through to the reset below.
                e.printStackTrace();
            }
            // Update UI to show the form and hide the continue button
            formGroup.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.VISIBLE);
            this.summaryGroup.setVisibility(View.INVISIBLE);
            loadingGroup.setVisibility(View.INVISIBLE);
            continueView.setVisibility(View.GONE);
            // Mark the form as not shown
            SurveyState.INSTANCE.formShown.setValue(Boolean.FALSE);
            // Leaving the form this way also sets the application's registered flag.
            IxdatoApplication.registered = true;
        } else if (summaryShown.getValue()) {
            // finish the activity
            finish();
        } else {
            // need to return to home
            startActivity(new Intent(this, HomeActivity.class));
            // HomeActivity is started first, and then this screen closes.
            finish();
        }
    }
}
