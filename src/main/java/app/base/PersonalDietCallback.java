/*
 * Decides from the server's personal-diet status whether one week is in progress. If it is, the
 * base diet and week passed to the constructor are stored as current and the week dialog builder
 * shows that week in progress. Otherwise the current diet id is cleared and the fragment handles
 * the builder's cached diet. A 404 also clears the id and asks the API for the user's last week of
 * the diet, handing the result to LastWeekCallback, which reads this object's fragment field.
 */
package app.base;

import android.widget.Toast;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.IxdatoAPIException;

import app.diet.ui.DietWeekFragment;
import app.diet.ui.WeekDialogBuilder;
import app.prefs.AppPreferences;

public final class PersonalDietCallback extends ArgumentCallback
{
    public final Integer baseDietId;
    public final Integer weekNumber;
    /**
     * Week dialog builder; its diet and fragment fields supply the data and the DietWeekFragment
     * used for every outcome.
     */
    public final WeekDialogBuilder fragment;
    public final Integer dietId;

    public PersonalDietCallback(Integer baseDietId, Integer weekNumber, WeekDialogBuilder weekDialogBuilder, Integer dietId)
    {
        this.baseDietId = baseDietId;
        this.weekNumber = weekNumber;
        this.fragment = weekDialogBuilder;
        this.dietId = dietId;
    }

    @Override
    public final void done(Object obj)
    {
        APIResponses.PersonalDietResponse personalDietResponse = (APIResponses.PersonalDietResponse) obj;
        APIResponses.SingleDietRespone singleDietRespone = fragment.diet;
        DietWeekFragment dietWeekFragment = fragment.fragment;
        // A finished week, and a week whose in_progress is null or not 1, both remove the current
        // diet id and fall back to handleDietResponse with the builder's diet.
        if (personalDietResponse.done != null) {
            AppPreferences.remove("current_diet_base_id");
            dietWeekFragment.handleDietResponse(singleDietRespone);
            return;
        }
        Integer inProgress = personalDietResponse.in_progress;
        if (inProgress == null || inProgress.intValue() != 1) {
            AppPreferences.remove("current_diet_base_id");
            dietWeekFragment.handleDietResponse(singleDietRespone);
            return;
        }
        // The ids stored here come from the constructor, while the week shown as in progress comes
        // from the response.
        AppPreferences.putInt(baseDietId, "current_diet_base_id");
        AppPreferences.putInt(weekNumber, "current_diet_week_number");
        fragment.showWeekInProgress(personalDietResponse.week_number);
    }

    @Override
    public final void error(String message, Throwable throwable)
    {
        super.error(message, throwable);
        // Throwables that are not IxdatoAPIException are only logged by super.error, with no toast
        // and no follow-up request.
        if (throwable instanceof IxdatoAPIException) {
            if (((IxdatoAPIException) throwable).getErrorCode() == 404) {
                AppPreferences.remove("current_diet_base_id");
                APIHelper.getInstance().getUserLastWeekDetails(dietId, baseDietId, new LastWeekCallback(this));
            } else {
                Toast.makeText(fragment.fragment.getActivity(), R.string.err_connection_problem, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
