/*
 * Plain data holder for one selected chart point: data set index, axis, x and y, plus an x value
 * and an x pixel position.
 */
package highlight;

import com.github.mikephil.charting.components.YAxis;

public final class Highlight {
    public int dataSetIndex;
    public YAxis.AxisDependency axis;
    public float x;
    public float xValue;
    public float xPixel;
    public float y;

    @Override
    public final String toString() {
        // Prints x, y and dataSetIndex; the stack index part is fixed text reading -1, not a
        // field.
        StringBuilder sb = new StringBuilder("Highlight, x: ");
        sb.append(this.x);
        sb.append(", y: ");
        sb.append(this.y);
        sb.append(", dataSetIndex: ");
        sb.append(this.dataSetIndex);
        sb.append(", stackIndex (only stacked barentry): -1");
        return sb.toString();
    }
}
