/*
 * Handles the confirm button of a diet reset prompt: it closes the prompt, shows a second dialog
 * and asks DietManager to choose a diet for a week, starting at the calendar's date. The week's
 * state picks the id sent: in_progress and future send the diet id with DialogCallback mode 0,
 * assigned and outdated send the program id with mode 1. Any other state sends nothing.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Date;

public final class DietResetClickListener implements DialogInterface.OnClickListener {
    public final Dialog dialog;

    public final int dietId;

    /**
     * Compared against the four state names in onClick; it must not be null, since equals is
     * called on it.
     */
    public final String weekState;
    public final int weekNumber;
    public final Calendar calendar;
    public final Context context;
    public final int programId;

    public DietResetClickListener(DietManager dietManager, Dialog dialog, String str, int i, int i2, Calendar calendar, Context context, int i3) {
        this.dialog = dialog;
        this.weekState = str;
        this.weekNumber = i;
        this.dietId = i2;
        this.calendar = calendar;
        this.context = context;
        this.programId = i3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DietManager manager = DietManager.instance;
        // The pressed prompt is dismissed first, then the stored dialog is shown and handed to the
        // DialogCallback of whichever branch runs.
        dialogInterface.dismiss();
        Dialog dialog = this.dialog;
        dialog.show();
        String str = this.weekState;
        boolean equals = str.equals("in_progress");
        int i2 = this.weekNumber;
        Calendar calendar = this.calendar;
        Context context = this.context;
        // An unknown state returns here without a request, so the dialog just shown stays up.
        if (!equals && !str.equals("future")) {
            if (str.equals("assigned") || str.equals("outdated")) {
                Integer valueOf = Integer.valueOf(i2);
                Date time = calendar.getTime();
                manager.getClass();
                DietManager.chooseDiet(false, valueOf, this.programId, time, false, "Diet is assigned or outdate and the user is restarting a week", DietManager.loadMealSchedule(), new DialogCallback(dialog, context, 1));
                return;
            }
            return;
        }
        // The week number and the calendar's date are sent as well, together with the loaded meal
        // schedule.
        int i3 = this.dietId;
        Integer valueOf2 = Integer.valueOf(i2);
        Date time2 = calendar.getTime();
        manager.getClass();
        DietManager.chooseDiet(false, valueOf2, i3, time2, false, "Diet is in progress or future and user did reset or change the current week", DietManager.loadMealSchedule(), new DialogCallback(dialog, context, 0));
    }

}
