/*
 * Extends the base builder g so its dialogs get a background built as an h3.g. That background is
 * tinted from the theme, inset by theme dimensions and, on API 28 and up, given the theme's dialog
 * corner radius. The constructor resolves a themed context, then computes the insets and the
 * background once. d() reuses both for the dialog it returns: it wraps the background in an
 * InsetDrawable and installs an OutsideTouchListener so touches in the margin still reach the
 * dialog. Title, buttons and message must be set through the named wrapper methods, because the
 * overridden j, k, l and m throw.
 */
package app.dialog;

import A.i_2;

import I.g;

import L.N_2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import b3.m_2;

import com.bumptech.glide.d_2;
import com.google.android.material.R;

import f.e_2;

import j.c_2;

public final class MaterialAlertDialogBuilder extends g {
    /**
     * These are the style attribute and default style used for every MaterialAlertDialog attribute
     * lookup below. themeOverlayAttr names the theme attribute that may point to an overlay theme.
     */
    public static final int defaultStyleAttr = R.attr.alertDialogStyle;
    public static final int defaultStyleRes = R.style.MaterialAlertDialog_MaterialComponents;
    public static final int themeOverlayAttr = R.attr.materialAlertDialogTheme;

    /**
     * Computed once in the constructor. It is used both to inset the window background and to tell
     * OutsideTouchListener where the content starts.
     */
    public final Rect backgroundInsets;
    public final h3.g background;

    public MaterialAlertDialogBuilder(Context context) {
        // The helpers are static because they run inside the super() call, and both receive the
        // caller's context.
        super(createThemedContext(context), getOverridenFrameworkAlertDialogTheme(context));
        // Attribute lookups below use the context stored as field a of the base field c (cast to
        // f.b_2), together with that context's theme.
        Context dialogContext = ((f.b_2) c).a;
        Resources.Theme dialogTheme = dialogContext.getTheme();
        m_2.a(dialogContext, null, defaultStyleAttr, defaultStyleRes);
        m_2.b(dialogContext, null, R.styleable.MaterialAlertDialog, defaultStyleAttr, defaultStyleRes, new int[0]);
        backgroundInsets = MaterialAlertDialogBuilder.createInsetsFromIntrinsicInsets(dialogContext, dialogTheme);
        background = createMaterialAlertDialogBackground(dialogContext, dialogTheme);
    }

    private static Context createThemedContext(Context context) {
        int overlayThemeResId = getOverridenMaterialAlertDialogTheme(context);
        int defaultStyleAttr = com.google.android.material.R.attr.alertDialogStyle;
        int defaultStyleRes = com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents;
        // m3.a_2.a wraps the caller's context with the default dialog style. When the overlay
        // attribute resolves to a non-zero theme id, the result is wrapped again in c_2 with that
        // id; a zero id keeps only the first wrapper.
        Context baseContext = m3.a_2.a(context, null, defaultStyleAttr, defaultStyleRes);
        if (overlayThemeResId != 0) {
            baseContext = new c_2(baseContext, overlayThemeResId);
        }
        return baseContext;
    }

    private static int getOverridenMaterialAlertDialogTheme(Context context) {
        int overridenMaterialAlertDialogThemeOverlay = themeOverlayAttr;
        // A null TypedValue from d_2.J counts as no overlay and gives 0; otherwise data is used as
        // the theme id.
        TypedValue tv_path = d_2.J(context, overridenMaterialAlertDialogThemeOverlay);
        if (tv_path == null) {
            return 0;
        }
        return tv_path.data;
    }

    private static int getOverridenFrameworkAlertDialogTheme(Context context) {
        int overridenMaterialAlertDialogThemeOverlay = themeOverlayAttr;
        TypedValue tv_path = d_2.J(context, overridenMaterialAlertDialogThemeOverlay);
        // Same lookup and result as getOverridenMaterialAlertDialogTheme; this value goes to the
        // base constructor as its second argument.
        return tv_path == null ? 0 : tv_path.data;
    }

    private static Rect createInsetsFromIntrinsicInsets(
            Context dialogContext, Resources.Theme theme) {
        // Each inset is read from the MaterialAlertDialog attributes of the default style, falling
        // back to the matching mtrl_alert_dialog_background_inset dimension.
        TypedArray a = dialogContext.obtainStyledAttributes(null, R.styleable.MaterialAlertDialog, defaultStyleAttr, defaultStyleRes);
        int defaultBackgroundStart = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
        int defaultBackgroundTop = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
        int defaultBackgroundEnd = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
        int defaultBackgroundBottom = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
        int backgroundInsetStart = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, defaultBackgroundStart);
        int backgroundInsetTop = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, defaultBackgroundTop);
        int backgroundInsetEnd = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, defaultBackgroundEnd);
        int backgroundInsetBottom = a.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, defaultBackgroundBottom);
        // recycle() hands the TypedArray back to the framework, so it must not be read after this
        // line.
        a.recycle();
        // Start and end are relative but Rect sides are left and right, so in right-to-left
        // layouts they swap: start 24 and end 16 become left 16 and right 24.
        boolean isRtl = dialogContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            int horizontalInsetStart = backgroundInsetStart;
            backgroundInsetStart = backgroundInsetEnd;
            backgroundInsetEnd = horizontalInsetStart;
        }
        return new Rect(backgroundInsetStart, backgroundInsetTop, backgroundInsetEnd, backgroundInsetBottom);
    }

    private static h3.g createMaterialAlertDialogBackground(Context context, Resources.Theme theme) {
        // When colorSurface resolves to a resource id, the colour is read from that resource
        // through i_2.getColor; otherwise the raw colour in data is used.
        TypedValue vBackgroundColor = d_2.L(context, com.google.android.material.R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        int vResolvedId = vBackgroundColor.resourceId;
        int backgroundColor = vResolvedId != 0 ? i_2.getColor(context, vResolvedId) : vBackgroundColor.data;

        TypedArray a = context.obtainStyledAttributes(null, R.styleable.MaterialAlertDialog, defaultStyleAttr, defaultStyleRes);
        // Prefer the custom backgroundTint if there is one specified, otherwise fall
        // back to the default theme background color.
        int customBackgroundTint =
                a.getColor(R.styleable.MaterialAlertDialog_backgroundTint, backgroundColor);
        a.recycle();

        // The background is created with the same default style. It then receives the context
        // through j and the tint, as a single-colour ColorStateList, through l.
        h3.g background = new h3.g(context, null, defaultStyleAttr, defaultStyleRes);
        background.j(context);
        background.l(ColorStateList.valueOf(customBackgroundTint));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Round all corners with the theme's dialog corner radius when it is a dimension
            TypedValue dialogCornerRadiusTypedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerRadiusTypedValue, true);
            float dialogCornerRadius = dialogCornerRadiusTypedValue.getDimension(context.getResources().getDisplayMetrics());
            // The type check matters because getDimension converts data whatever the type is. A
            // non-dimension or negative value leaves the shape as created.
            if (dialogCornerRadiusTypedValue.type == TypedValue.TYPE_DIMENSION
                    && dialogCornerRadius >= 0) {
                // The builder from background.a.a.e() gets the same radius in its fields e, f, g
                // and h, and a() builds the model that is set back on the background.
                h3.j_2 shapeAppearanceModelBuilder = background.a.a.e();
                shapeAppearanceModelBuilder.e = new h3.a_2(dialogCornerRadius);
                shapeAppearanceModelBuilder.f = new h3.a_2(dialogCornerRadius);
                shapeAppearanceModelBuilder.g = new h3.a_2(dialogCornerRadius);
                shapeAppearanceModelBuilder.h = new h3.a_2(dialogCornerRadius);
                background.setShapeAppearanceModel(shapeAppearanceModelBuilder.a());
            }
        }

        return background;
    }

    @Override
    public e_2 d() {
        // The window exists only on the dialog returned by the base d(), so every change below has
        // to follow that call.
        e_2 dialog = super.d();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        if (background != null) {
            h3.g backgroundWithElevation = background;
            // The decor view's elevation, read through N_2.i, is passed to the background's k.
            float elevation = N_2.i(decorView);
            backgroundWithElevation.k(elevation);
        }
        // InsetDrawable draws the background only inside the insets, leaving a margin of the
        // window around it where touches land outside the content.
        InsetDrawable dialogBackground = new InsetDrawable(background, backgroundInsets.left, backgroundInsets.top, backgroundInsets.right, backgroundInsets.bottom);
        window.setBackgroundDrawable(dialogBackground);
        // Forward touches outside the inset background to the dialog.
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, backgroundInsets));
        return dialog;
    }

    /** Sets the default dialog title. */
    public void setDefaultTitle() {
        // This uses the app's own title_dialog string, hence the fully qualified R; the Material R
        // is imported under the short name.
        int title = com.pelrolor.ixdato.R.string.title_dialog;
        super.j(title);
    }

    /** Set a listener to be invoked when the positive button of the dialog is pressed. */
    public void addPositiveButton(int text, DialogInterface.OnClickListener listener) {
        super.k(text, listener);
    }

    /** Set a listener to be invoked when the negative button of the dialog is pressed. */
    public void addNegativeButton(int text, DialogInterface.OnClickListener listener) {
        super.l(text, listener);
    }

    /**
     * messageId goes straight to the base m; calling m on this object instead would throw.
     */
    public void setMessageText(int messageId) {
        super.m(messageId);
    }

    // Direct calls are not supported; the wrapper methods above call the base implementations.
    @Override
    public g j(int titleId) {
        // throw null raises a NullPointerException, so any caller reaching j through a g reference
        // fails here as well.
        throw null;
    }

    @Override
    public g k(
            int textId, final DialogInterface.OnClickListener listener) {
        throw null;
    }

    @Override
    public g l(
            int textId, final DialogInterface.OnClickListener listener) {
        throw null;
    }

    @Override
    public g m(int messageId) {
        throw null;
    }
}
