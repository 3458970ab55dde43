/*
 * Formats chart values in one of two modes fixed by the constructor. Mode 0 uses a DecimalFormat
 * with a set number of decimals, and mode 1 prints the whole part followed by the unit from a
 * ChartUpdateRunnable.
 */
package m2;

import app.config.EnvironmentConfig;
import app.tracking.ChartUpdateRunnable;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public final class UnitValueFormatter extends ValueFormatter {
    /**
     * Holds a DecimalFormat in mode 0 and a ChartUpdateRunnable in mode 1.
     */
    public Object format;
    public final int mode;

    public UnitValueFormatter(int decimalPlaces) {
        this.mode = 0;
        setup(decimalPlaces);
    }

    public UnitValueFormatter(ChartUpdateRunnable unitFormatter) {
        this.mode = 1;
        this.format = unitFormatter;
    }

    @Override
    public final String getFormattedValue(float f) {
        // Mode 0 breaks out to the DecimalFormat below; any other mode takes the unit branch.
        switch (this.mode) {
            case 0:
                break;
            default:
                ChartUpdateRunnable unitFormatter = (ChartUpdateRunnable) this.format;
                String suffix = unitFormatter.unit;
                boolean isEmpty = false;
                if (suffix != null && suffix.trim().isEmpty()) {
                    isEmpty = true;
                }
                // A null or blank unit falls back to the configured weight unit; the cast
                // truncates toward zero, so 72.9 prints as 72 followed by a space and the unit.
                if (suffix == null || isEmpty) {
                    EnvironmentConfig.getInstance();
                    suffix = EnvironmentConfig.getWeightUnit();
                }
                return ((int) f) + " " + suffix;
        }
        return ((DecimalFormat) this.format).format(f);
    }

    public void setup(int dp) {
        // Builds a point and one zero per place: dp 2 gives "###,###,###,##0.00", so 1234.5
        // formats as 1,234.50 in an English locale, while dp 0 or less gives no fraction.
        StringBuffer formatterSuffix = new StringBuffer();
        for (int i = 0; i < dp; i++) {
            if (i == 0) {
                formatterSuffix.append(".");
            }
            formatterSuffix.append("0");
        }

        this.format = new DecimalFormat("###,###,###,##0" + formatterSuffix.toString());
    }
}
