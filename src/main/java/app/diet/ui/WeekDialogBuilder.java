/*
 * Fills the caller's argument bundle for one of two notification screens about a diet week, then
 * opens that screen through the application. Each method writes an inner link, a formatted
 * message, a type string, button text and the fragment's week number as wrong_week. The same
 * bundle is changed in place.
 */
package app.diet.ui;

import android.os.Bundle;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIResponses;

public final class WeekDialogBuilder {
    public final DietWeekFragment fragment;
    public final APIResponses.SingleDietRespone diet;
    public final Bundle args;

    public WeekDialogBuilder(DietWeekFragment fragment, APIResponses.SingleDietRespone diet, Bundle args) {
        this.fragment = fragment;
        this.diet = diet;
        this.args = args;
    }

    public final void showWeekInProgress(int currentWeek) {
        Bundle nbundle = this.args;
        // The in-progress screen links to the days view and names both the running week and the
        // fragment's week.
        nbundle.putString("inner_url", "ixdato://days");

        Integer currentWeekObj = currentWeek;
        nbundle.putString("inner_message", this.fragment.getActivity().getString(2131886609, new Object[]{currentWeekObj, this.fragment.weekNumber}));
        nbundle.putString("type", "WEEK_IN_PROGRESS");
        nbundle.putString("button_text", this.fragment.getActivity().getString(2131886299));
        nbundle.putInt("wrong_week", this.fragment.weekNumber);
        nbundle.putInt("current_week", currentWeek);

        IxdatoApplication.openNotifications(this.fragment.getActivity(), nbundle);
    }

    /**
     * Opens the notifications screen, pointing from the chosen week to correctWeek.
     */
    public final void showWrongWeek(int correctWeek) {
        // The link ends in the fragment's base diet id and correctWeek, so base 12 and week 3 give
        // mydiet/12/week/3.
        String url = new StringBuilder().append("ixdato://mydiet/").append(this.fragment.baseDietId).append("/week/").append(correctWeek).toString();
        Bundle nbundle = this.args;
        nbundle.putString("inner_url", url);
        nbundle.putString("inner_message", this.fragment.getActivity().getString(2131886902, new Object[]{this.fragment.weekNumber}));
        nbundle.putString("type", "WRONG_WEEK");
        nbundle.putString("button_text", this.fragment.getActivity().getString(2131886300, new Object[]{correctWeek}));
        nbundle.putInt("wrong_week", this.fragment.weekNumber);
        nbundle.putInt("correct_week", correctWeek);

        IxdatoApplication.openNotifications(this.fragment.getActivity(), nbundle);
    }
}
