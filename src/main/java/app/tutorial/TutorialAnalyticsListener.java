/*
 * Decorates a TutorialListener with analytics. On start and on end it records a custom event
 * carrying the tutorial name, then logs a Firebase Analytics event. It then passes the same
 * TransitionParams on to the wrapped listener. The delegate may be null, in which case only the
 * events are sent.
 */
package app.tutorial;

import app.transition.TransitionParams;
import com.pelrolor.ixdato.IxdatoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import app.analytics.Analytics;

public final class TutorialAnalyticsListener implements TutorialListener {
    public final String tutorialName;
    public final TutorialListener delegate;

    public TutorialAnalyticsListener(String str, TutorialListener tutorialListener) {
        this.tutorialName = str;
        this.delegate = tutorialListener;
    }

    @Override
    public final void onStart(TransitionParams transitionParams) {
        HashMap hashMap = new HashMap();
        // A fresh map is built per call, so the recorded properties never carry over between
        // events.
        hashMap.put("Tutorial Name", this.tutorialName);
        Analytics.trackEvent("Tutorial Start", hashMap);
        // The application instance serves as the Context for FirebaseAnalytics. The event is
        // logged with no parameters, so the tutorial name reaches only the custom event above.
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("tutorial_begin", null);
        TutorialListener tutorialListener = this.delegate;
        // Events are sent before the delegate runs, so they are recorded even if the delegate
        // throws.
        if (tutorialListener != null) {
            tutorialListener.onStart(transitionParams);
        }
    }

    @Override
    public final void onEnd(TransitionParams transitionParams) {
        HashMap hashMap = new HashMap();
        hashMap.put("Tutorial Name", this.tutorialName);
        Analytics.trackEvent("Tutorial End", hashMap);
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("tutorial_complete", null);
        TutorialListener tutorialListener = this.delegate;
        if (tutorialListener != null) {
            tutorialListener.onEnd(transitionParams);
        }
    }
}
