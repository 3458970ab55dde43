/*
 * Handles the week-1 detail request that DietDetailCallback2 sends for diets without a week pager.
 * On success it shows the detail fragment's retry button and binds it to a DispatchClickListener
 * holding this callback and the week response. On error it runs the base handling, then shows a
 * toast.
 */
package app.diet.ui;

import android.view.View;
import android.widget.Toast;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import app.ixdato.ui.DispatchClickListener;

public final class DietWeekDetailCallback extends ArgumentCallback {
    public final DietDetailCallback2 callback;

    public DietWeekDetailCallback(DietDetailCallback2 callback2) {
        this.callback = callback2;
    }

    @Override
    public final void done(Object obj) {
        APIResponses.SingleDietRespone weekResponse = (APIResponses.SingleDietRespone)obj;
        DietDetailFragment fragment = this.callback.fragment;
        fragment.retryButton.setVisibility(View.VISIBLE);
        fragment.retryButton.setOnClickListener(new DispatchClickListener(this, weekResponse));
    }

    @Override
    public final void error(String message, Throwable th) {
        super.error(message, th);
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.callback.fragment.getActivity(), 2131886886, 1).show();
    }
}
