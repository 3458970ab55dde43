package com.a2t.a2tlib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard, window size and unit conversion helpers.
 */
public class DisplayUtils
{
	/**
	 * Hides the soft keyboard shown for the view that has the focus in the activity. Does
	 * nothing when no view has the focus.
	 */
	public static void hideKeyboard(Activity activity)
	{
		if (activity == null) return;
		View view = activity.getCurrentFocus();
		if (view == null) return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Size in pixels of the activity's default display: x is the width, y the height.
	 */
	public static Point getWindowSize(Activity activity)
	{
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	/**
	 * Converts density-independent pixels to pixels with the system display metrics.
	 */
	public static float dpToPx(float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
}
