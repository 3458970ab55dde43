/*
 * Applies the result of marking a weight as the reference. It flags the chosen entry in the shared
 * history list. When the screen allows it, it copies that weight and date into the session user
 * and recomputes the body mass index from the user's height. It then redraws the list, closes the
 * progress dialog and refreshes the session user. A failure only closes the dialog and shows a
 * toast.
 */
package app.ixdato.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.MathUtils;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.User;

import app.analytics.Analytics;
import app.base.UserSession;
import app.home2.HomeTabController;
import app.cards.FollowUpAdapter;

/**
 * Callback for marking a weight as reference
 */
public final class MarkReferenceCallback extends SimpleCallback {

    public final WeightActionListener listener;
    public final APIResponses.FollowUpElement element;
    public final ProgressDialog dialog;

    public MarkReferenceCallback(WeightActionListener listener, APIResponses.FollowUpElement element, ProgressDialog dialog) {
        this.listener = listener;
        this.element = element;
        this.dialog = dialog;
    }

    @Override
    public final void done() {
        // We update the locally available weight history
        WeightsLoadCallback fragment = listener.fragment;
        // Entries are matched by id. The entry equal to the marked id gets reference 1 and every
        // other entry gets 0, so at most one stays flagged. The loop variable shadows the field,
        // and after the loop element again means the marked entry.
        for (Object item : listener.elements) {
            APIResponses.FollowUpElement element = (APIResponses.FollowUpElement) item;
            if (element.id.equals(this.element.id)) {
                element.reference = 1;
            } else {
                element.reference = 0;
            }
        }

        // When this check fails, the list flags are still updated, but the session user keeps its
        // old reference values.
        if (fragment.fragment.canApplyChanges()) {
            // Analytics
            Analytics.setProperty("reference_weight", element.weight, true, true);
            // We update the current user weight information
            User user = UserSession.instance.user;
            user.reference_date = element.date;
            user.reference_weight = element.weight;
            // Commas become dots so that values written with a decimal comma parse, e.g. "70,5"
            // becomes 70.5.
            float weight = Float.parseFloat(user.reference_weight.replace(",", "."));
            float height = Float.parseFloat(user.height.replace(",", ".")) / 100;
            float imc;
            if (user.unit_system.equals("metric")) {
                // Metric: weight in kilograms divided by the square of the height in metres. For
                // example, 70 kg and 175 cm give 70 / 1.75² ≈ 22.86.
                imc = weight / (height * height);
            } else {
                // For any other unit system, height is read as whole inches and weight as pounds,
                // and both are converted to metric first. For example, 69 in gives 1.7526 m and
                // 154 lb gives about 69.85 kg, which comes to about 22.74.
                float height2 = Integer.parseInt(user.height) * 2.54f / 100;
                imc = weight * .453592f / (height2 * height2);
            }
            user.reference_imc = MathUtils.roundToText(imc, 1);
        }

        ((FollowUpAdapter)fragment.listView.getAdapter()).notifyDataSetChanged();
        ProgressDialogFactory.dismiss(dialog);
        HomeTabController.instance.getClass();
        UserSession.instance.getClass();
        UserSession.refreshUser();
    }

    /**
     * Dismisses the dialog and shows an error message
     */
    @Override
    public final void error(String errorType, Throwable throwable) {
        ProgressDialogFactory.dismiss(dialog);
        Toast.makeText(listener.fragment.fragment.getActivity(), R.string.update_profile_ko, Toast.LENGTH_LONG).show();
        super.error(errorType, throwable);
    }

}
