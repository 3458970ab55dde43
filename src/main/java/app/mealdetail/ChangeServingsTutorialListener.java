/*
 * Reports the start and end of the change-servings tutorial. Both events go to the app's Analytics
 * tracker, with the tutorial name under Tutorial Name, and to Firebase Analytics as tutorial_begin
 * or tutorial_complete with no parameters. The end also records completion in MealLogger, and the
 * TransitionParams argument is ignored.
 */
package app.mealdetail;

import com.pelrolor.ixdato.IxdatoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.analytics.Analytics;
import app.logging.MealLogger;
import app.transition.TransitionParams;
import app.tutorial.TutorialListener;

public final class ChangeServingsTutorialListener implements TutorialListener {

  public ChangeServingsTutorialListener() {
  }

  @Override
  public void onStart(TransitionParams params) {
    String name = "Tutorial Name";
    Map<String, Object> event = new HashMap<>();

    event.put(name, "Change Servings Recipe");
    // The variable is reused, first as the property key and then as the event name.
    name = "Tutorial Start";

    Analytics.track(name, event);
    FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("tutorial_begin", null);
  }

  @Override
  public void onEnd(TransitionParams params) {
      String name = "Tutorial Name";
      Map<String, Object> tutorialEvent = new HashMap<>();

      tutorialEvent.put(name, "Change Servings Recipe");
      // As in onStart, the name variable switches from property key to event name.
      name = "Tutorial End";

      Analytics.track(name, tutorialEvent);
      FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("tutorial_complete", null);

      MealLogger.logTutorialComplete("Change Servings Recipe");
  }
}
