package app.tracking;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.ArrayList;
import java.util.List;

import weight.ui.WeightUiHelper;

/**
 * Draws a weight or potassium history on its card's chart; posted to the UI thread. Each
 * FollowUpElement of history is one point, in list order, in the card's colour. The goal, when
 * given, is a limit line, and the left axis labels carry the unit (the weight unit when unit is
 * null). An empty history hides the chart and shows the card's empty view instead.
 */
public final class ChartUpdateRunnable implements Runnable {
    public final List history;
    public final View emptyView;
    public final LineChart chart;
    public final Activity activity;
    public final int colorRes;
    public final Float goal;
    public final String unit;

    public ChartUpdateRunnable(List history, View emptyView, LineChart chart, Activity activity, int colorRes, Float goal, String unit) {
        this.history = history;
        this.emptyView = emptyView;
        this.chart = chart;
        this.activity = activity;
        this.colorRes = colorRes;
        this.goal = goal;
        this.unit = unit;
    }

    @Override
    public final void run() {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < this.history.size(); i++) {
            APIResponses.FollowUpElement element = (APIResponses.FollowUpElement) this.history.get(i);
            entries.add(new Entry(i, WeightUiHelper.parseWeight(element.weight)));
        }
        if (entries.isEmpty()) {
            this.chart.setVisibility(View.GONE);
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        this.chart.setVisibility(View.VISIBLE);
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        int color = ContextCompat.getColor(this.activity, this.colorRes);
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(color);
        set.setCircleColor(color);
        set.setDrawValues(false);

        YAxis axis = this.chart.getAxisLeft();
        axis.removeAllLimitLines();
        if (this.goal != null) {
            LimitLine goalLine = new LimitLine(this.goal);
            goalLine.setLineColor(color);
            goalLine.enableDashedLine(10f, 10f, 0f);
            axis.addLimitLine(goalLine);
        }
        axis.setValueFormatter(new m2.UnitValueFormatter(this));
        this.chart.getAxisRight().setEnabled(false);
        this.chart.getXAxis().setDrawLabels(false);
        this.chart.getDescription().setEnabled(false);
        this.chart.getLegend().setEnabled(false);
        this.chart.setData(new LineData(set));
        this.chart.invalidate();
    }
}
