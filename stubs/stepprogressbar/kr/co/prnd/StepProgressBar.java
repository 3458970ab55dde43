// Stands in for the step progress bar kr.co.prnd.StepProgressBar, which no registry serves here: a plain view that
// keeps its number of steps (max) and the current step, and draws one bar per step with the steps done filled in.
package kr.co.prnd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one filled bar per step, splitting the width left after padding and 4dp gaps evenly. Its
 * constructors ignore the AttributeSet, so max, step and colours change only through the setters,
 * unlike the library, which reads them from layout attributes.
 */
public class StepProgressBar extends View {
    private int max = 5;
    private int step;
    private int stepDoneColor = Color.rgb(0, 150, 136);
    private int stepUndoneColor = Color.rgb(224, 224, 224);
    private float stepMargin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepProgressBar(Context context) {
        this(context, null);
    }

    public StepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stepMargin = 4 * context.getResources().getDisplayMetrics().density;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        invalidate();
    }

    public int getStep() {
        return step;
    }

    /** Steps done, 0 to max. */
    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    public int getStepDoneColor() {
        return stepDoneColor;
    }

    public void setStepDoneColor(int color) {
        stepDoneColor = color;
        invalidate();
    }

    public int getStepUndoneColor() {
        return stepUndoneColor;
    }

    public void setStepUndoneColor(int color) {
        stepUndoneColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (max <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - stepMargin * (max - 1)) / max;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < max; i++) {
            paint.setColor(i < step ? stepDoneColor : stepUndoneColor);
            float x = left + i * (width + stepMargin);
            canvas.drawRect(x, top, x + width, bottom, paint);
        }
    }
}
