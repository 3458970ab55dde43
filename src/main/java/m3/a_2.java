/*
 * Wraps a view context with the theme overlay named by materialThemeOverlay in the view's
 * attributes or default style, then reapplies any theme the view sets itself on top.
 */
package m3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class a_2 {

    /**
     * Index 0 is the platform theme attribute and index 1 the library's theme attribute; the
     * method looks up both in the view's attributes.
     */
    public static final int[] a =
            new int[] {android.R.attr.theme, R.attr.theme};

    public static final int[] b =
            new int[] {R.attr.materialThemeOverlay};

    /**
     * Returns context unchanged when no overlay is set, or when it is already a ContextThemeWrapper
     * whose theme res id equals the overlay id. That check stops the same overlay being wrapped twice.
     */
    public static Context a(
            Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(set, b, defStyleAttr, defStyleRes);

        int themeOverlayId = attributes.getResourceId(0, 0);

        boolean wrapped = false;
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) context;
            if (contextThemeWrapper.getThemeResId() == themeOverlayId) {
                wrapped = true;
            }
        }

        if (themeOverlayId == 0 || wrapped) {
            attributes.recycle();
            return context;
        }

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeOverlayId);
        attributes.recycle();
        // The view's own theme is read from the original context and applied with force true after
        // the overlay, so a theme set on the view overrides the overlay; the platform attribute is
        // preferred when both are present.
        attributes = context.obtainStyledAttributes(set, a);
        int androidResId = attributes.getResourceId(0, 0);
        int appCompatResId = attributes.getResourceId(1, 0);
        attributes.recycle();

        if (androidResId != 0) {
            contextThemeWrapper.getTheme().applyStyle(androidResId, true);
        } else if (appCompatResId != 0) {
            contextThemeWrapper.getTheme().applyStyle(appCompatResId, true);
        }

        return contextThemeWrapper;
    }
}
