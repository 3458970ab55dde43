/*
 * Reports the bookmark-recipe tutorial to two analytics services. onStart sends a "Tutorial Start"
 * event carrying the tutorial name to the app's Analytics and "tutorial_begin" to Firebase, and
 * onEnd sends the matching end events. Neither method reads its TransitionParams.
 */
package app.mealdetail;

import com.pelrolor.ixdato.IxdatoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.logging.MealLogger;
import app.transition.TransitionParams;
import app.tutorial.TutorialListener;
import app.analytics.Analytics;

import java.util.HashMap;

public final class BookmarkTutorialListener implements TutorialListener {
    
    @Override
    public final void onStart(TransitionParams transitionParams) {
        
        final HashMap analyticsAttributes = new HashMap();
        analyticsAttributes.put("Tutorial Name", "Bookmark Recipe");
        Analytics.trackEvent("Tutorial Start", analyticsAttributes);
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("tutorial_begin", null);
    }
    
    @Override
    public final void onEnd(TransitionParams transitionParams) {
        
        HashMap analyticsAttributes = new HashMap();
        analyticsAttributes.put("Tutorial Name", "Bookmark Recipe");
        Analytics.trackEvent("Tutorial End", analyticsAttributes);
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("tutorial_complete", null);
        // Marks the tutorial as seen under the same name used in the analytics attribute, and only
        // after both end events have been sent.
        MealLogger.setTutorialSeen("Bookmark Recipe");
    }
}
