/*
 * A GridView that measures itself at the full height of all its rows and writes that height into
 * its own layout params.
 */
package com.a2t.a2tlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandedGridView extends GridView {
    // Constructor

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedGridView(Context context) {
        super(context);
    }

    public ExpandedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure with the largest possible height so all rows are laid out, then keep that height

        int expandSpec = MeasureSpec.makeMeasureSpec(16777215,
                MeasureSpec.AT_MOST);
        // AT_MOST lets the grid report its content height up to that bound, so every row is
        // measured instead of only the rows that fit the parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
        // The layout params are read during measurement, so the view must already have params from
        // its parent; setting their height pins later layouts to the full content height.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
