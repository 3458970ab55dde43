// Stands in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which no registry serves here: a
// plain view that keeps the data and settings it is given and draws them simply: the axes with their labels, grid and
// limit lines, each visible data set as a line with its circles, values and fill, the description and the legend, or
// the no-data text when it has no entries. Animations show the end state at once; touch settings are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View, while the library's LineChart is a ViewGroup through Chart; the space for axes and
 * legend here is only the fixed dp margins worked out in onDraw.
 */
public class LineChart extends View {
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerTap = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() <= 0;
    }

    /**
     * Only redraws. The library recomputes axis ranges and legend entries at this call, while this
     * stub works the ranges out afresh in every onDraw.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** Extra space around the drawing area, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        if (isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = getPaddingLeft() + dp(extraLeft) + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? dp(36) : dp(8));
        float right = getWidth() - getPaddingRight() - dp(extraRight) - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? dp(36) : dp(8));
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float top = getPaddingTop() + dp(extraTop) + (xLabels && xTop ? dp(20) : dp(8));
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom) - (xLabels && xBottom ? dp(20) : dp(8))
                - (legend.isEnabled() ? dp(18) : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        float[] leftRange = yRange(axisLeft);
        float[] rightRange = yRange(axisRight);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, axisLeft, leftRange, left, right, top, bottom, true);
        drawYAxis(canvas, axisRight, rightRange, left, right, top, bottom, false);
        drawXAxis(canvas, xMin, xMax, left, right, top, bottom, xTop, xBottom);

        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
            drawDataSet(canvas, set, xMin, xMax, range, left, right, top, bottom);
        }
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, bottom - dp(4), paint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, left, getHeight() - getPaddingBottom() - dp(extraBottom) - dp(4));
        }
    }

    /** The axis's shown range: its data sets' values and limit lines, widened a little, unless set. */
    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getAxisDependency() == axis.getAxisDependency() && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        // Limit lines widen the range here, but the library's axis range does not grow to take in
        // limit lines, so a far limit line can fall outside it there.
        for (LimitLine line : axis.getLimitLines()) {
            min = Math.min(min, line.getLimit());
            max = Math.max(max, line.getLimit());
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        // A fixed 10% margin on each side; the library's YAxis takes these from its space-top and
        // space-bottom percentages, and this code reads no such setting.
        float space = (max - min) * 0.1f;
        if (space == 0f) {
            space = Math.max(1f, Math.abs(max) * 0.1f);
        }
        float low = axis.isAxisMinCustom() ? axis.getAxisMinimum() : min - space;
        float high = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : max + space;
        if (high <= low) {
            high = low + 1f;
        }
        return new float[]{low, high};
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float left, float right, float top, float bottom, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            // Labels are spread evenly from end to end as if forced, whatever force flag
            // setLabelCount kept; without force the library picks a rounded interval instead.
            float value = range[0] + (range[1] - range[0]) * i / (count - 1);
            if (axis.isGranularityEnabled() && axis.getGranularity() > 0) {
                value = Math.round(value / axis.getGranularity()) * axis.getGranularity();
            }
            float y = bottom - (value - range[0]) / (range[1] - range[0]) * (bottom - top);
            if (y < top - 0.5f || y > bottom + 0.5f) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(axis.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextSize(dp(axis.getTextSize()));
                paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                String label = axis.getValueFormatter().getAxisLabel(value, axis);
                canvas.drawText(label == null ? "" : label, leftSide ? left - dp(4) : right + dp(4), y + dp(3), paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(axis.getAxisLineColor());
            float x = leftSide ? left : right;
            canvas.drawLine(x, top, x, bottom, paint);
        }
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = bottom - (line.getLimit() - range[0]) / (range[1] - range[0]) * (bottom - top);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(line.getLineWidth()));
            paint.setColor(line.getLineColor());
            paint.setPathEffect(line.getDashPathEffect());
            path.reset();
            path.moveTo(left, y);
            path.lineTo(right, y);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getTextColor());
                paint.setTextSize(dp(line.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), right - dp(4), y - dp(4), paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float xMin, float xMax, float left, float right, float top, float bottom, boolean atTop, boolean atBottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        List<Float> values = new ArrayList<>();
        // The same even spacing for the x axis, widened only up to the granularity, where the
        // library rounds the interval to a tidy step.
        float step = (xMax - xMin) / (xAxis.getLabelCount() - 1);
        if (xAxis.isGranularityEnabled() && step < xAxis.getGranularity()) {
            step = xAxis.getGranularity();
        }
        for (float value = xMin; value <= xMax + step * 0.001f; value += step) {
            values.add(value);
        }
        for (float value : values) {
            float x = left + (value - xMin) / (xMax - xMin) * (right - left);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(dp(xAxis.getTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                String label = xAxis.getValueFormatter().getAxisLabel(value, xAxis);
                if (atTop) {
                    canvas.drawText(label == null ? "" : label, x, top - dp(6), paint);
                }
                if (atBottom) {
                    canvas.drawText(label == null ? "" : label, x, bottom + dp(14), paint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(xAxis.getAxisLineColor());
            if (atTop) {
                canvas.drawLine(left, top, right, top, paint);
            }
            if (atBottom) {
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float xMin, float xMax, float[] range,
                             float left, float right, float top, float bottom) {
        int count = set.getEntryCount();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            xs[i] = left + (entry.getX() - xMin) / (xMax - xMin) * (right - left);
            ys[i] = bottom - (entry.getY() - range[0]) / (range[1] - range[0]) * (bottom - top);
        }
        path.reset();
        // Points are always joined by straight segments; the cubic, bezier and stepped line modes
        // that the library can draw are not applied here.
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        // The fill always closes down to the bottom of the drawing area; the library's default
        // fill formatter fills to zero when the set spans it, and otherwise toward an axis end.
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        for (int i = 0; i < count; i++) {
            // Circles are solid discs, while the library draws a hole in each circle by default.
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(xs[i], ys[i], dp(set.getCircleRadius()), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                String label = set.getValueFormatter().getPointLabel(set.getEntryForIndex(i));
                canvas.drawText(label == null ? "" : label, xs[i], ys[i] - dp(set.getCircleRadius() + 4), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas, float x, float baseline) {
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        // One row along the bottom with no wrapping; the library places and wraps the legend by
        // its alignment, orientation and word-wrap settings, which are not applied here.
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - dp(8), x + dp(8), baseline, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x + dp(12), baseline, paint);
            x += dp(20) + paint.measureText(set.getLabel());
        }
    }
}
