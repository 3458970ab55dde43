/*
 * Second step of the weight reload. It receives the loaded weight list and, without touching the
 * views itself, requests the current user's achievements. It hands this callback and the list on
 * to a ResultCallback for the next step.
 */
package weight.ui;

import app.base.UserSession;
import app.branch.TaggedWrapper;
import app.ixdato.ui.ResultCallback;
import app.util.StringUtils2;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIHelper;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public final class WeightsLoadCallback extends ArgumentCallback {
    public final TaggedWrapper holder;
    public final TextView referenceText;
    public final TextView summaryText;
    public final WeightUiHelper helper;
    public final Activity activity;
    public final LineChart chart;
    public final View placeholderView;
    public final View view;
    public final Button button;
    public final TextView weightText;
    
    public WeightsLoadCallback(WeightUiHelper helper, Activity activity, View view, LineChart chart, View placeholderView, TextView weightText, TextView referenceText, TextView summaryText, Button button, TaggedWrapper holder) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.view = view;
        this.chart = chart;
        this.placeholderView = placeholderView;
        this.weightText = weightText;
        this.referenceText = referenceText;
        this.summaryText = summaryText;
        this.button = button;
        this.holder = holder;
    }
    
    @Override
    public final void done(Object data) {
        // A result that is not a List throws ClassCastException; a null result is passed on as
        // null.
        List result = (List)data;
        // The user id comes from the session; the ResultCallback gets the number 6, this callback
        // with its views and holder, and the weight list, so both responses are available
        // together.
        APIHelper.getInstance().getCurrentAchievements(StringUtils2.getUserId(UserSession.instance), new ResultCallback(6, this, result));
    }
}
