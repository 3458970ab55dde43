// Stands in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), which no registry serves here:
// turns axis values and entries into label text; override getFormattedValue or getAxisLabel to change it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

public class ValueFormatter {
    /** The value with at most one decimal. */
    public String getFormattedValue(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
