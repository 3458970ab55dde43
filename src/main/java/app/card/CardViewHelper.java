/*
 * Builds the background, ripple foreground and checked-icon drawables of a MaterialCardView and
 * keeps them in step, along with its content and shadow padding. The constructor creates the shape
 * drawable and applies the corner-radius attribute through setShapeModel, which gives one shape
 * model to every shape drawable that exists. updateForeground drives foreground work:
 * buildForegroundLayers lazily builds a ripple/content/icon stack, and wrapWithInsets wraps it.
 * updateIconInsets and setCheckedIcon then address the icon as layer 2. wrapWithInsets,
 * updateIconInsets and updateContentPadding all take their compat-padding sizes from the card's
 * maximum elevation plus maxCornerInset.
 */
package app.card;

import views.ActionStringAdapter;
import views.CheckAnimatorListener;

import tint.DrawableCompatHelper;

import ripple.RippleColors;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

import delegate.CardDelegate;

import h3.d_2;

import rounded.RoundedBackground;
import rounded.ShadowInsets;

import shape.ContinuationHandler;
import shape.ShopListCallback;
import shape.ShopListLoadTask;
import shape.ToggleStringHandler;

import java.util.WeakHashMap;

public final class CardViewHelper {
    /**
     * Used as (1 - COS_45) * r, about 0.293 * r: the distance from each edge of the 45-degree
     * point on a rounded corner of radius r.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));
    /**
     * Placeholder for a cleared checked icon; on API 29 and above it is null, so
     * setCheckedIcon(null) then leaves checkedIcon null.
     */
    public static final ColorDrawable EMPTY_DRAWABLE = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    public int iconMargin;
    public int iconSize;
    public int iconGravity;
    public int extraSize;
    public Drawable foregroundDrawable;
    public Drawable checkedIcon;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    public ContinuationHandler shapeModel;
    public ColorStateList extraColor;
    public RippleDrawable rippleDrawable;
    public LayerDrawable foregroundLayers;
    public ShopListLoadTask rippleMask;
    public boolean extraFlag;
    public ValueAnimator iconAnimator;
    /**
     * Base padding; updateContentPadding adds the corner offset to each side of it before handing
     * the result to the card.
     */
    public final Rect contentPadding;
    /**
     * When true, updateBackgroundAndForeground leaves the card's background alone and resets only
     * the foreground.
     */
    public boolean backgroundOverridden;
    /**
     * Icon animation position from 0 (unchecked) to 1 (checked); setIconChecked scales animation
     * time by the distance still to travel.
     */
    public float iconProgress;
    public final MaterialCardView card;
    public final ShopListLoadTask backgroundDrawable;
    public final ShopListLoadTask foregroundContentDrawable;
    public final TimeInterpolator interpolator;
    public final int checkDuration;
    public final int uncheckDuration;

    public CardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet, int i) {
        int i2 = MaterialCardView.v;
        this.contentPadding = new Rect();
        this.backgroundOverridden = false;
        this.iconProgress = 0.0f;
        this.card = materialCardView;
        this.backgroundDrawable = new ShopListLoadTask(materialCardView.getContext(), attributeSet, i, i2);
        this.backgroundDrawable.initElevation(materialCardView.getContext());
        this.backgroundDrawable.setShadowColor(-12303292);
        // Corner sizes are edited on a builder copy of the drawable's current shape, then applied
        // all at once through setShapeModel below.
        ToggleStringHandler builder = this.backgroundDrawable.state.shapeModel.toBuilder();
        TypedArray typedArrayObtainStyledAttributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView, i, R.style.CardView);
        int i3 = R.styleable.CardView_cardCornerRadius;
        // Without the attribute, the four corner sizes keep whatever the drawable's shape already
        // had.
        if (typedArrayObtainStyledAttributes.hasValue(i3)) {
            float dimension = typedArrayObtainStyledAttributes.getDimension(i3, 0.0f);
            builder.topLeftSize = new h3.a_2(dimension);
            builder.topRightSize = new h3.a_2(dimension);
            builder.bottomRightSize = new h3.a_2(dimension);
            builder.bottomLeftSize = new h3.a_2(dimension);
        }
        // Must be created before setShapeModel runs so the content drawable gets the same shape;
        // rippleMask is still null here and takes the shape when buildForegroundLayers creates it.
        this.foregroundContentDrawable = new ShopListLoadTask();
        setShapeModel(builder.build());
        this.interpolator = com.bumptech.glide.c_2.X(materialCardView.getContext(), R.attr.motionEasingLinearInterpolator, L2.a_2.a);
        this.checkDuration = com.bumptech.glide.c_2.W(materialCardView.getContext(), R.attr.motionDurationShort2, 300);
        this.uncheckDuration = com.bumptech.glide.c_2.W(materialCardView.getContext(), R.attr.motionDurationShort1, 300);
        // Released only after every attribute read, since a recycled TypedArray must not be read
        // again.
        typedArrayObtainStyledAttributes.recycle();
    }

    /** Inset a corner of the given treatment and size needs to keep content clear of it. */
    public static float cornerInset(com.bumptech.glide.c_2 corner, float size) {
        // For a ShopListCallback corner of size 10 this gives (1 - 0.7071) * 10 ≈ 2.93; a d_2
        // corner of the same size gives 5; any other corner type, including null, gives 0.
        if (corner instanceof ShopListCallback) {
            return (float) ((1.0d - COS_45) * ((double) size));
        }
        if (corner instanceof d_2) {
            return size / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Largest inset over the four corners. Each corner type from shapeModel is paired with that
     * corner's size, resolved against the background drawable's current bounds, so the result
     * changes when the bounds change.
     */
    public final float maxCornerInset() {
        com.bumptech.glide.c_2 topLeft = this.shapeModel.topLeftCorner;
        ShopListLoadTask shopListLoadTask = this.backgroundDrawable;
        return Math.max(Math.max(cornerInset(topLeft, shopListLoadTask.getTopLeftSize()), cornerInset(this.shapeModel.topRightCorner, shopListLoadTask.state.shapeModel.topRightSize.resolve(shopListLoadTask.getBoundsF()))), Math.max(cornerInset(this.shapeModel.bottomRightCorner, shopListLoadTask.state.shapeModel.bottomRightSize.resolve(shopListLoadTask.getBoundsF())), cornerInset(this.shapeModel.bottomLeftCorner, shopListLoadTask.state.shapeModel.bottomLeftSize.resolve(shopListLoadTask.getBoundsF()))));
    }

    public final LayerDrawable buildForegroundLayers() {
        // The ripple and its mask are built once and reused; the shape-drawable mask clips the
        // ripple to the card's shape, and the ripple keeps the rippleColor in effect when it was
        // built.
        if (this.rippleDrawable == null) {
            int[] states = RippleColors.states;
            this.rippleMask = new ShopListLoadTask(this.shapeModel);
            ColorStateList colorStateList = this.rippleColor;
            ShopListLoadTask materialShapeDrawable = this.rippleMask;
            this.rippleDrawable = new RippleDrawable(colorStateList, null, materialShapeDrawable);
        }
        // Stack order is ripple, content, checked icon, so the icon is index 2: the index
        // updateIconInsets insets and the layer whose id setCheckedIcon swaps.
        if (this.foregroundLayers == null) {
            this.foregroundLayers = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.foregroundContentDrawable, this.checkedIcon});
            this.foregroundLayers.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.foregroundLayers;
    }

    /**
     * Pads a drawable to the area the compat shadow leaves. With max elevation 4 and no corner
     * inset the vertical value is ceil(4 * 1.5) = 6 and the horizontal value is 4, passed as the
     * first and third and as the second and fourth arguments. Without compat padding all are 0.
     */
    public final CardInsetDrawable wrapWithInsets(Drawable drawable) {
        int horizontal;
        int vertical;
        CardView cardView = this.card;
        if (cardView.getUseCompatPadding()) {
            vertical = (int) Math.ceil(cardView.getMaxCardElevation() * 1.5f + (usesRoundedCompatPadding() ? maxCornerInset() : 0.0f));
            horizontal = (int) Math.ceil(cardView.getMaxCardElevation() + (usesRoundedCompatPadding() ? maxCornerInset() : 0.0f));
        } else {
            horizontal = 0;
            vertical = 0;
        }
        return new CardInsetDrawable(drawable, horizontal, vertical, horizontal, vertical);
    }

    /**
     * Places the checked icon so an iconSize square sits iconMargin from the card edges, using
     * width and height less twice the wrapWithInsets padding; does nothing until
     * buildForegroundLayers has run.
     */
    public final void updateIconInsets(int width, int height) {
        if (this.foregroundLayers != null) {
            MaterialCardView materialCardView = this.card;
            int verticalOffset;
            int horizontalOffset;
            if (materialCardView.getUseCompatPadding()) {
                // Doubled because the compat inset is taken off both opposite sides.
                verticalOffset = (int) Math.ceil((materialCardView.getMaxCardElevation() * 1.5f + (usesRoundedCompatPadding() ? maxCornerInset() : 0.0f)) * 2.0f);
                horizontalOffset = (int) Math.ceil((materialCardView.getMaxCardElevation() + (usesRoundedCompatPadding() ? maxCornerInset() : 0.0f)) * 2.0f);
            } else {
                verticalOffset = 0;
                horizontalOffset = 0;
            }
            int gravity = this.iconGravity;
            int startInset;
            // Mask and value are equal, so this holds only when every bit of 0x800005 is set in
            // iconGravity, placing the icon at the end side. Example: width 200, margin 8, size 24
            // and no offset give start 168 and end 8; otherwise start is 8 and end is 168.
            if ((gravity & 0x800005) == 8388613) {
                startInset = width - this.iconMargin - this.iconSize - horizontalOffset;
            } else {
                startInset = this.iconMargin;
            }
            // With the 0x50 bits set the icon hugs the bottom, so the bottom inset is the margin.
            // Otherwise the icon hugs the top and the bottom inset takes the rest, e.g. height
            // 100, margin 8, size 24 gives 60.
            int bottomInset = (gravity & 0x50) == 80 ? this.iconMargin : height - this.iconMargin - this.iconSize - verticalOffset;
            int endInset;
            if ((gravity & 0x800005) == 8388613) {
                endInset = this.iconMargin;
            } else {
                endInset = width - this.iconMargin - this.iconSize - horizontalOffset;
            }
            int topInset = (gravity & 0x50) == 80 ? height - this.iconMargin - this.iconSize - verticalOffset : this.iconMargin;
            WeakHashMap weakHashMap = ActionStringAdapter.map;
            int rightInset;
            // Layout direction 1 is right-to-left, so start maps to the right side; otherwise
            // start is left and end is right, and the start value moves into endInset.
            if (materialCardView.getLayoutDirection() == 1) {
                rightInset = startInset;
            } else {
                rightInset = endInset;
                endInset = startInset;
            }
            // endInset now holds the left inset
            this.foregroundLayers.setLayerInset(2, endInset, topInset, rightInset, bottomInset);
        }
    }

    /**
     * Does nothing without an icon. The animated path cancels any running animator and starts a
     * new one from the current iconProgress, with the duration scaled by the distance left:
     * checking from 0.25 with a 300 ms checkDuration takes 0.75 * 300 = 225 ms. The unanimated
     * path jumps straight to alpha 255 or 0 and progress 1 or 0.
     */
    public final void setIconChecked(boolean checked, boolean animate) {
        Drawable drawable = this.checkedIcon;
        if (drawable != null) {
            int i = 0;
            float f = 0.0f;
            if (animate) {
                if (checked) {
                    f = 1.0f;
                }
                float fraction = checked ? 1.0f - this.iconProgress : this.iconProgress;
                ValueAnimator valueAnimator = this.iconAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                    this.iconAnimator = null;
                }
                this.iconAnimator = ValueAnimator.ofFloat(this.iconProgress, f);
                // This method sets neither progress nor alpha on the animated path;
                // CheckAnimatorListener gets each update.
                this.iconAnimator.addUpdateListener(new CheckAnimatorListener(this, 1));
                this.iconAnimator.setInterpolator(this.interpolator);
                this.iconAnimator.setDuration((long) ((checked ? this.checkDuration : this.uncheckDuration) * fraction));
                this.iconAnimator.start();
                return;
            }
            drawable.setAlpha(checked ? 255 : i);
            this.iconProgress = checked ? 1.0f : f;
        }
    }

    public final void setCheckedIcon(Drawable drawable) {
        if (drawable != null) {
            // mutate() gives this card its own drawable state so the tint does not reach other
            // holders of the same drawable; the icon is then synced, unanimated, to the card's q
            // value.
            this.checkedIcon = drawable.mutate();
            DrawableCompatHelper.setTintList(this.checkedIcon, this.checkedIconTint);
            setIconChecked(this.card.q, false);
        } else {
            this.checkedIcon = EMPTY_DRAWABLE;
        }
        LayerDrawable layerDrawable = this.foregroundLayers;
        // Only an already-built stack needs the swap; otherwise buildForegroundLayers picks up the
        // new icon when it runs.
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    /**
     * Puts shapeModel and every existing shape drawable on one shape and recomputes irregularShape
     * against the background's current bounds; the ripple mask, if not yet built, gets the shape
     * when it is created.
     */
    public final void setShapeModel(ContinuationHandler shapeAppearanceModel) {
        this.shapeModel = shapeAppearanceModel;
        ShopListLoadTask materialShapeDrawable = this.backgroundDrawable;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        materialShapeDrawable.irregularShape = !materialShapeDrawable.state.shapeModel.isRoundRect(materialShapeDrawable.getBoundsF());
        ShopListLoadTask materialShapeDrawable2 = this.foregroundContentDrawable;
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setShapeAppearanceModel(shapeAppearanceModel);
        }
        ShopListLoadTask materialShapeDrawable3 = this.rippleMask;
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * True only when overlap prevention and compat padding are both on and the background is a
     * round rectangle at its current bounds; callers then add maxCornerInset to their padding.
     */
    public final boolean usesRoundedCompatPadding() {
        CardView cardView = this.card;
        if (cardView.getPreventCornerOverlap()) {
            ShopListLoadTask materialShapeDrawable = this.backgroundDrawable;
            if (materialShapeDrawable.state.shapeModel.isRoundRect(materialShapeDrawable.getBoundsF()) && cardView.getUseCompatPadding()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A card that is not clickable itself still counts when it mirrors the pressed state of a
     * clickable ancestor; the climb stops at the first view lacking that flag or a View parent.
     */
    public final boolean isEffectivelyClickable() {
        View view = this.card;
        if (view.isClickable()) {
            return true;
        }
        // Climb to the ancestor whose pressed state this view mirrors
        while (view.isDuplicateParentStateEnabled() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.isClickable();
    }

    /**
     * Clickable cards get the ripple stack, others only the content drawable. The foreground
     * changes only when that choice changes; an existing InsetDrawable keeps its insets and just
     * has its inner drawable replaced.
     */
    public final void updateForeground() {
        Drawable drawable = this.foregroundDrawable;
        Drawable drawableB;
        if (isEffectivelyClickable()) {
            drawableB = buildForegroundLayers();
        } else {
            drawableB = this.foregroundContentDrawable;
        }
        this.foregroundDrawable = drawableB;
        if (drawable != drawableB) {
            View view = this.card;
            if (view.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) view.getForeground()).setDrawable(drawableB);
                return;
            }
            view.setForeground(wrapWithInsets(drawableB));
        }
    }

    /**
     * Adds a corner offset to contentPadding and applies it to the card, then sets the delegate's
     * shadow padding. The offset is maxCornerInset when overlap prevention is on for a non-round
     * shape or rounded compat padding applies. With overlap prevention and compat padding both on,
     * (1 - COS_45) * cardViewRadius is subtracted, e.g. 2.93 - 2.93 for radius 10 truncates to 0.
     */
    public final void updateContentPadding() {
        MaterialCardView materialCardView = this.card;
        boolean preventCornerOverlap = materialCardView.getPreventCornerOverlap();
        float f = 0.0f;
        ShopListLoadTask materialShapeDrawable = this.backgroundDrawable;
        float cornerInset;
        if ((!preventCornerOverlap || materialShapeDrawable.state.shapeModel.isRoundRect(materialShapeDrawable.getBoundsF())) && !usesRoundedCompatPadding()) {
            cornerInset = 0.0f;
        } else {
            cornerInset = maxCornerInset();
        }
        int offset = (int) (cornerInset - (materialCardView.getPreventCornerOverlap() && materialCardView.getUseCompatPadding()
                ? (float) ((1.0d - COS_45) * materialCardView.getCardViewRadius()) : f));
        Rect rect = this.contentPadding;
        int left = rect.left + offset;
        int top = rect.top + offset;
        int right = rect.right + offset;
        int bottom = rect.bottom + offset;
        materialCardView.c.set(left, top, right, bottom);
        CardDelegate cardDelegate = materialCardView.e;
        CardView cardView = (CardView) cardDelegate.cardView;
        // Without compat padding the shadow padding is cleared to zero on all sides.
        if (!cardView.getUseCompatPadding()) {
            cardDelegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundedBackground roundedBackground = (RoundedBackground) (Drawable) cardDelegate.background;
        float padding = roundedBackground.padding;
        float radius = roundedBackground.radius;
        // Both values are rounded up with ceil to whole pixels from the rounded background's
        // padding and radius.
        int horizontalPadding = (int) Math.ceil(ShadowInsets.horizontalPadding(padding, radius, cardView.getPreventCornerOverlap()));
        int verticalPadding = (int) Math.ceil(ShadowInsets.verticalPadding(padding, radius, cardView.getPreventCornerOverlap()));
        cardDelegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Rewraps both drawables with the current compat insets; the background is skipped while
     * backgroundOverridden is set.
     */
    public final void updateBackgroundAndForeground() {
        boolean z2 = this.backgroundOverridden;
        MaterialCardView materialCardView = this.card;
        if (!z2) {
            materialCardView.setBackgroundInternal(wrapWithInsets(this.backgroundDrawable));
        }
        materialCardView.setForeground(wrapWithInsets(this.foregroundDrawable));
    }
}
