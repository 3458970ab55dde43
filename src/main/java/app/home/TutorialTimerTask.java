/*
 * Clears the header_tutorial_show preference; ProgramLoadCallback posts it three seconds after
 * showing the header tip.
 */
package app.home;

import java.util.TimerTask;

import app.prefs.AppPreferences;

public final class TutorialTimerTask extends TimerTask {
   public TutorialTimerTask() {}

   @Override
   public void run() {
      AppPreferences.putBoolean("header_tutorial_show", false);
   }
}
