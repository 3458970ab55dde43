/*
 * Reacts to a tab selection by moving a paired view to the tab's index. For type 0 it scrolls the
 * list of a MealActionFreeActivity, for type 1 it sets a ViewPager page, and for any other type it
 * sets a ViewPager2 page. Unselect and reselect do nothing.
 */
package app.ixdato.ui;

import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.ixdato.MealActionFreeActivity;

public final class PageSelectListener implements TabLayout.OnTabSelectedListener {
    public final int type;
    public final KeyEvent.Callback target;

    public PageSelectListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab item) {
        switch (type) {
            case 0:
                {
                    // Scroll the list to the selected position
                    int position = item.getPosition();
                    MealActionFreeActivity activity = (MealActionFreeActivity) this.target;
                    // The scroll happens only when the list shows a first visible item.
                    // Otherwise the selection is ignored.
                    if (activity.layoutManager.findFirstVisibleItemPosition() > -1) {
                        LinearLayoutManager layoutManager = activity.layoutManager;
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    return;
                }
            case 1:
                ((ViewPager) this.target).setCurrentItem(item.getPosition());
                return;
            default:
                ((ViewPager2) this.target).setCurrentItem(item.getPosition());
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab item) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab item) {
    }
}
