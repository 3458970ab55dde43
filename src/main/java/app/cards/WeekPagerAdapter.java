/*
 * Pages through a diet's weeks with one DietWeekFragment per page, numbered from 1. Each fragment
 * receives the diet id, its week number, whether it is the current week, an unlocked flag and the
 * link.
 */
package app.cards;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.diet.ui.DietWeekFragment;

public final class WeekPagerAdapter extends FragmentPagerAdapter
{
    public final int currentWeek;
    public final Integer dietId;
    public final String link;
    public final int weekCount;

    // Number of pages
    @Override
    public final int getCount()
    {
        return weekCount;
    }

    // Page fragment for the given position
    @Override
    public final Fragment getItem(int position)
    {
        // Positions start at 0 and weeks at 1, so with currentWeek 2, position 1 is marked
        // current.
        int index = position + 1;
        boolean currentWeek = (this.currentWeek == index);

        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each page's arguments are set once.
        Fragment fragment = new DietWeekFragment();
        Bundle bundle = new Bundle();
        // dietId is unboxed by putInt and must not be null.
        bundle.putInt("baseDietId", dietId);
        bundle.putInt("weekNumber", index);
        bundle.putBoolean("currentWeek", currentWeek);
        bundle.putBoolean("locked", false);
        bundle.putString("link", link);

        fragment.setArguments(bundle);
        return fragment;
    }

    public WeekPagerAdapter(FragmentManager fragmentManager, Integer dietId, int weekCount, String link, int currentWeek)
    {
        super(fragmentManager);
        this.weekCount = weekCount;
        this.dietId = dietId;
        this.currentWeek = currentWeek;
        this.link = link;
    }
}
