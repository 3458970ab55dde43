/*
 * Handles the user's last-week lookup that PersonalDietCallback makes after a 404, and tells that
 * callback's week dialog builder which week to show: the in-progress week, or the number after the
 * returned week. A 404 here shows week 1. Other failures show a connection toast on the diet week
 * fragment's activity.
 */
package app.base;

import android.widget.Toast;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.IxdatoAPIException;

import app.diet.ui.DietWeekFragment;

public final class LastWeekCallback extends ArgumentCallback
{
    public final PersonalDietCallback parent;

    public LastWeekCallback(PersonalDietCallback personalDietCallback)
    {
        this.parent = personalDietCallback;
    }

    @Override
    public final void done(Object obj)
    {
        APIResponses.PersonalDietResponse personalDietResponse = (APIResponses.PersonalDietResponse) obj;
        // A finished week and a week whose in_progress is not 1 both pass week_number + 1; for
        // example, last week 3 gives 4. Only in_progress equal to 1 shows the returned week as in
        // progress.
        if (personalDietResponse.done != null) {
            parent.fragment.showWrongWeek(personalDietResponse.week_number.intValue() + 1);
        } else if (personalDietResponse.in_progress.intValue() == 1) {
            parent.fragment.showWeekInProgress(personalDietResponse.week_number);
        } else {
            parent.fragment.showWrongWeek(personalDietResponse.week_number.intValue() + 1);
        }
    }

    @Override
    public final void error(String message, Throwable throwable)
    {
        DietWeekFragment dietWeekFragment = parent.fragment.fragment;
        super.error(message, throwable);
        // Failures other than a 404 from IxdatoAPIException, including throwables of any other
        // type, end in the same connection-problem toast.
        if (throwable instanceof IxdatoAPIException) {
            if (((IxdatoAPIException) throwable).getErrorCode() == 404) {
                parent.fragment.showWrongWeek(1);
            } else {
                Toast.makeText(dietWeekFragment.getActivity(), R.string.err_connection_problem, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(dietWeekFragment.getActivity(), R.string.err_connection_problem, Toast.LENGTH_SHORT).show();
        }
    }
}
