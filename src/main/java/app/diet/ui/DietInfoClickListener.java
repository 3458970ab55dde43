/*
 * Click handler for the two info buttons that DietDetailCallback2 sets up, chosen by mode. Mode 1
 * opens the diet's reviews URL. Any other mode starts the more-info fragment with diet_more_info
 * in its arguments. Both actions use the detail fragment's activity as read at click time.
 */
package app.diet.ui;

import android.os.Bundle;
import android.view.View;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIResponses;

public final class DietInfoClickListener implements View.OnClickListener {
    public final DietDetailCallback2 callback;
    public final APIResponses.SingleDietRespone diet;
    public final int mode;

    public DietInfoClickListener(DietDetailCallback2 callback2, APIResponses.SingleDietRespone diet, int mode) {
        this.mode = mode;
        this.callback = callback2;
        this.diet = diet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                IxdatoApplication.openUrl(this.callback.fragment.getActivity(), this.diet.diet_reviews);
                break;
            // Covers mode 0 and any other value that is not 1.
            default:
                DietDetailCallback2 callback2 = this.callback;
                Bundle args = new Bundle();
                args.putString("diet_extra_info", this.diet.diet_more_info);
                IxdatoApplication.startFragmentContainer(callback2.fragment.getActivity(), "DietMoreInfoFragment", args);
                break;
        }
    }
}
