// Stands in for the carousel widget com.gtomato.android.ui.widget.CarouselView, which no registry serves here: a plain
// RecyclerView laid out in one row by a CarouselLayoutManager, whose items a ViewTransformer may reshape by their
// distance from the centre, drawn in the chosen DrawOrder, and whose current item is the one nearest the centre.
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.manager.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarouselView extends RecyclerView {
    public enum DrawOrder {
        FirstBack, LastBack, CenterFront, CenterBack
    }

    /** Reshapes each item view by its position: 0 at the centre, -1/1 one item to the left/right. */
    public interface ViewTransformer {
        void onAttach(CarouselLayoutManager layoutManager);

        void transform(View view, float position);
    }

    private ViewTransformer transformer;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new CarouselLayoutManager(context));
        setChildDrawingOrderCallback(this::drawingOrder);
    }

    @Override
    public CarouselLayoutManager getLayoutManager() {
        return (CarouselLayoutManager) super.getLayoutManager();
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        CarouselLayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setViewTransformer(transformer);
            if (transformer != null) {
                transformer.onAttach(layoutManager);
            }
        }
        requestLayout();
    }

    public ViewTransformer getTransformer() {
        return transformer;
    }

    public void setInfinite(boolean infinite) {
        getLayoutManager().setInfinite(infinite);
    }

    public boolean isInfinite() {
        return getLayoutManager().isInfinite();
    }

    /** Adapter position of the item nearest the centre, or NO_POSITION when empty. */
    public int getCurrentPosition() {
        return getLayoutManager().getCurrentPosition();
    }

    private int drawingOrder(int childCount, int i) {
        DrawOrder order = getLayoutManager() == null ? DrawOrder.FirstBack : getLayoutManager().getDrawOrder();
        if (order == DrawOrder.FirstBack) {
            return i;
        }
        if (order == DrawOrder.LastBack) {
            return childCount - 1 - i;
        }
        float center = getWidth() / 2f;
        List<Integer> indexes = new ArrayList<>();
        for (int c = 0; c < childCount; c++) {
            indexes.add(c);
        }
        Collections.sort(indexes, (a, b) -> {
            float da = Math.abs((getChildAt(a).getLeft() + getChildAt(a).getRight()) / 2f - center);
            float db = Math.abs((getChildAt(b).getLeft() + getChildAt(b).getRight()) / 2f - center);
            // CenterFront draws the farthest first, so the centre item ends on top; CenterBack the reverse.
            return order == DrawOrder.CenterFront ? Float.compare(db, da) : Float.compare(da, db);
        });
        return indexes.get(i);
    }
}
