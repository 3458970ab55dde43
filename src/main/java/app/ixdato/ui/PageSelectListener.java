package app.ixdato.ui;

import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrolor.ixdato.MealActionFreeActivity;

import app.layout.ScrollAnchorState;
import app.tabs.TabEntry;
import app.tabs.TabSelectListener;

/**
 * One listener for three kinds of target. The type decides the cast: 0 is a
 * MealActionFreeActivity, 1 is a ViewPager, and any other value is a ViewPager2. A mismatched pair
 * throws ClassCastException.
 */
public final class PageSelectListener implements TabSelectListener {
    public final int type;
    public final KeyEvent.Callback target;

    public PageSelectListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemSelected(TabEntry item) {
        switch (type) {
            case 0:
                {
                    // Scroll the list to the selected position
                    int position = item.position;
                    MealActionFreeActivity activity = (MealActionFreeActivity) this.target;
                    // The scroll happens only when i1() on the layout manager returns more than
                    // -1. Otherwise the selection is ignored.
                    if (activity.layoutManager.i1() > -1) {
                        LinearLayoutManager layoutManager = activity.layoutManager;
                        // The selected position is set with an offset of 0.
                        layoutManager.E = position;
                        layoutManager.F = 0;
                        // A saved anchor is reset to -1 together with the new position.
                        ScrollAnchorState savedState = layoutManager.G;
                        if (savedState != null) {
                            savedState.anchorPosition = -1;
                        }
                        layoutManager.H0();
                    }
                    return;
                }
            case 1:
                ((ViewPager) this.target).setCurrentItem(item.position);
                return;
            default:
                ((ViewPager2) this.target).b(item.position);
                return;
        }
    }
}
