// Stands in for the carousel's layout manager com.gtomato.android.ui.manager.CarouselLayoutManager, which no registry
// serves here: lays the items out in one horizontal row, tells which item is nearest the centre, keeps the draw order
// and the infinite setting, and after each layout and scroll hands every item view to the ViewTransformer.
package com.gtomato.android.ui.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.widget.CarouselView;

public class CarouselLayoutManager extends LinearLayoutManager {
    private CarouselView.DrawOrder drawOrder = CarouselView.DrawOrder.CenterFront;
    private CarouselView.ViewTransformer viewTransformer;
    private boolean infinite;

    public CarouselLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    public CarouselView.DrawOrder getDrawOrder() {
        return drawOrder;
    }

    public void setDrawOrder(CarouselView.DrawOrder drawOrder) {
        this.drawOrder = drawOrder;
        requestLayout();
    }

    public CarouselView.ViewTransformer getViewTransformer() {
        return viewTransformer;
    }

    public void setViewTransformer(CarouselView.ViewTransformer viewTransformer) {
        this.viewTransformer = viewTransformer;
        requestLayout();
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /** Adapter position of the item nearest the centre, or RecyclerView.NO_POSITION when there is none. */
    public int getCurrentPosition() {
        float center = getWidth() / 2f;
        int best = RecyclerView.NO_POSITION;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        if (viewTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, getDecoratedRight(child) - getDecoratedLeft(child));
            viewTransformer.transform(child, ((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center) / width);
        }
    }
}
