/*
 * Holds one diet day row's label, meal pager and tabs; DietDayAdapter assigns all three fields
 * right after constructing it.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class DayViewHolder extends RecyclerView.ViewHolder
{
    public TextView dayLabel;
    public ViewPager pager;
    public TabLayout tabs;

    public DayViewHolder(View itemView)
    {
        super(itemView);
    }
}
