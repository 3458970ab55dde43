package actions;

import android.os.Bundle;
import android.view.View;

import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;

import app.base.PersonalDietCallback;
import app.base.UserSession;
import app.diet.ui.DietDetailCallback;
import app.diet.ui.DietWeekFragment;
import app.diet.ui.WeekDialogBuilder;

/**
 * The week button of a diet week page (kind 9, with the page's callback and the loaded week).
 * The user's record of that week decides what follows: PersonalDietCallback starts or configures
 * the week, or points to the week in progress or to the right week through WeekDialogBuilder.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final DietDetailCallback callback;
    public final APIResponses.SingleDietRespone diet;

    public SwitchClickListener(int kind, DietDetailCallback callback, APIResponses.SingleDietRespone diet) {
        this.kind = kind;
        this.callback = callback;
        this.diet = diet;
    }

    @Override
    public final void onClick(View view) {
        DietWeekFragment fragment = this.callback.fragment;
        // One bundle is shared by both notification builders, as WeekDialogBuilder expects.
        WeekDialogBuilder dialogBuilder = new WeekDialogBuilder(fragment, this.diet, new Bundle());
        Integer userId = UserSession.getUserId();
        APIHelper.getInstance().getUserWeekBasicDetails(userId, fragment.baseDietId, fragment.weekNumber,
                new PersonalDietCallback(fragment.baseDietId, fragment.weekNumber, dialogBuilder, userId));
    }
}
