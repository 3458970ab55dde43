/*
 * Holds a chart and a highlight list, and provides a static helper that measures how close the
 * nearest highlight on one axis lies to a given x position.
 */
package highlight;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;

public final class ChartGestureHandler implements HighlightProvider {
    public LineChart chart;
    public ArrayList highlights;

    public ChartGestureHandler() {
    }

    /**
     * Only highlights on the given axis count, and they are compared by xValue. Example: LEFT
     * highlights at 2 and 7 with position 5 give distances 3 and 2, so the result is 2. An empty
     * list or no match returns Float.MAX_VALUE.
     */
    public static float minHighlightDistance(ArrayList highlights, float position, YAxis.AxisDependency axis) {
        int size = highlights.size();
        float minDistance = 3.4028235E38F;

        for(int i = 0; i < size; ++i) {
            Highlight highlight = (Highlight)highlights.get(i);
            if (highlight.axis == axis) {
                float distance = Math.abs(highlight.xValue - position);
                if (distance < minDistance) {
                    minDistance = distance;
                }
            }
        }

        return minDistance;
    }
}
