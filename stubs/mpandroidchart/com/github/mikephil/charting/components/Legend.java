// Stands in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which no registry serves here:
// whether a chart lists its data sets' labels and colours under it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
