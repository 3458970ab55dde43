/*
 * Holds a set of Paint objects, a Path, and colors derived from one base color. applyBaseColor
 * rewrites the three alpha variants and recolors midPaint, and the constructor runs it once, after
 * midPaint exists. The static color and position arrays are shared by every instance.
 */
package ui.gradient;

import androidx.core.graphics.ColorUtils;

import android.graphics.Paint;
import android.graphics.Path;

public final class GradientPaints {
    public static final int[] colors3 = new int[3];
    public static final float[] positions3 = {0.0f, 0.5f, 1.0f};
    public static final int[] colors4 = new int[4];
    /**
     * positions4 repeats 0.0, so the first two colors4 entries sit at the same point while the
     * remaining stops follow the same 0.5 and 1.0 spread as positions3.
     */
    public static final float[] positions4 = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint clearPaint;
    public int clearColorAlpha;
    public final Paint midPaint;
    public final Paint blurPaint;
    public final Paint shadowPaint;
    public final Path path;
    
    public GradientPaints() {
        this.path = new Path();
        this.midPaint = new Paint();
        this.clearPaint = new Paint();
        // Must come after midPaint is created, since applyBaseColor sets its color; blurPaint need
        // not exist yet because applyBaseColor does not touch it.
        this.applyBaseColor(-16777216);
        this.clearPaint.setColor(0);
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // The Paint copy constructor gives shadowPaint blurPaint's flags and FILL style.
        this.shadowPaint = new Paint(this.blurPaint);
    }

    public int midColor;
    public int softColor;

    public final void applyBaseColor(int baseColor) {
        // Keeps the RGB of baseColor and replaces only the alpha: 68 of 255 for midColor, 20 for
        // softColor, 0 for clearColorAlpha; only midPaint is given a color here.
        this.midColor = ColorUtils.setAlphaComponent(baseColor, 68);
        this.softColor = ColorUtils.setAlphaComponent(baseColor, 20);
        this.clearColorAlpha = ColorUtils.setAlphaComponent(baseColor, 0);
        this.midPaint.setColor(this.midColor);
    }
}
