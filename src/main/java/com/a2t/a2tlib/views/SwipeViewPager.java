/*
 * Turns swiping on a ViewPager on and off with one flag: while the flag is false, both touch hooks
 * below return false before calling the pager's own handling.
 */
package com.a2t.a2tlib.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by swipe can be turned off; pages then change only through
 * setCurrentItem.
 */
public class SwipeViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until told otherwise.
     */
    private boolean swipePagingEnabled = true;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipePagingEnabled(boolean enabled) {
        this.swipePagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When off, super is not called, so the pager never starts tracking a drag and touches go
        // on to the page's children.
        return swipePagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also keeps the pager from using touches that reach it directly.
        return swipePagingEnabled && super.onTouchEvent(event);
    }
}
