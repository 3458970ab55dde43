/*
 * Edit text that uses the Lato light font and a light grey hint, and switches between an error
 * look and its original look through setStatusError. The constructor captures text color,
 * background and padding as they come from the layout, and setStatusError restores these captured
 * values.
 */
package com.pelrolor.ixdato.tools.views;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;

import androidx.appcompat.widget.AppCompatEditText;

public class IxdatoLightEditText extends AppCompatEditText {

    public final int defaultTextColor;
    public final Drawable defaultBackground;

    public final int paddingBottom;
    public final int paddingTop;
    public final int paddingLeft;
    public final int paddingRight;

    public IxdatoLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(ResourcesCompat.getFont(IxdatoApplication.instance, R.font.lato_light));
        this.setHintTextColor(Color.parseColor("#d8d8d8"));
        // Read after super and after the hint color is set, so it is the text color from XML or
        // the theme; the hint color is kept apart from it.
        this.defaultTextColor = this.getCurrentTextColor();
        this.defaultBackground = this.getBackground();

        // Padding is captured once here. Setting a background drawable can replace a view's
        // padding with the drawable's own, so setStatusError puts these values back after each
        // switch.
        this.paddingBottom = this.getPaddingBottom();
        this.paddingTop = this.getPaddingTop();
        this.paddingLeft = this.getPaddingLeft();
        this.paddingRight = this.getPaddingRight();
    }

    public void setStatusError(boolean status) {
        if (status) {
            this.setTextColor(this.getResources().getColor(R.color.flat_red));
            this.setBackgroundResource(R.drawable.form_edit_text_error);
        } else {
            this.setTextColor(this.defaultTextColor);
            // Restores the exact Drawable object captured in the constructor.
            this.setBackground(this.defaultBackground);
        }
        // Applied in both branches so that toggling the error state never changes the text insets.
        this.setPadding(this.paddingLeft,
                this.paddingTop,
                this.paddingRight,
                this.paddingBottom);
    }

}
