/*
 * Feeds a RecyclerView with one row per diet day; each row shows a localized weekday name above a
 * pager of that day's meals with tabs. onCreateViewHolder builds the rows and onBindViewHolder
 * fills them. The binder hands each row's pager, tabs and meal list to a single shared
 * MealTabsController. The weekday is computed from startDate plus the day's number when both are
 * known.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.api.APIResponses;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.meal.MealTabsController;

import androidx.recyclerview.widget.RecyclerView;

public final class DietDayAdapter extends RecyclerView.Adapter
{
    public final Context context;
    public final List days;
    public final FragmentManager fragmentManager;
    public final Integer dietId;
    public final Integer planId;
    public final int selectedDay;
    public final Date startDate;

    // Creates the holder for one day
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493015, parent, false);

        view.setBackgroundColor(-1);
        // One child view of the inflated layout is hidden for day rows.
        view.findViewById(2131296740).setVisibility(View.GONE);

        // Each row gets a fixed height from a dimension resource, replacing whatever height the
        // layout declared.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelSize(2131099853);
        view.setLayoutParams(layoutParams);

        DayViewHolder h = new DayViewHolder(view);
        h.dayLabel = view.findViewById(2131296742);
        h.pager = view.findViewById(2131296747);
        h.tabs = view.findViewById(2131296746);

        return h;
    }

    // Binds the day at position to the holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DayViewHolder dayViewHolder = (DayViewHolder) holder;
        // Gives each row's pager its own nonzero view id: position 0 gets 1 and position 4 gets 5,
        // so pagers bound at different positions never share an id.
        dayViewHolder.pager.setId(position + 1);

        APIResponses.UserDayDietDetail day = (APIResponses.UserDayDietDetail) days.get(position);
        Calendar calendar = Calendar.getInstance();
        String dayOfWeek;

        // Day numbers count from 1, so day_number 1 maps to startDate itself and day_number 3 to
        // two days later. The result is formatted as the full weekday name in the device locale.
        if (startDate != null && day.day_number != null)
        {
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, day.day_number - 1);
            SimpleDateFormat format = new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale);
            dayOfWeek = format.format(calendar.getTime());
        } else
        {
            // Without a start date or day number, the label falls back to the first weekday of the
            // current week, so every such row shows the same name.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            SimpleDateFormat format = new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale);
            dayOfWeek = format.format(calendar.getTime());
        }

        // capitalize uppercases the first letter of the weekday name; an empty name leaves the
        // label as it was.
        if (StringUtils.isNotEmpty(dayOfWeek))
        {
            dayViewHolder.dayLabel.setText(StringUtils.capitalize(dayOfWeek));
        }

        // A single controller is created lazily and reused for every row. setup learns whether
        // this row is the selected day by comparing position with selectedDay.
        if (MealTabsController.instance == null)
        {
            MealTabsController.instance = new MealTabsController();
        }
        MealTabsController controller = MealTabsController.instance;

        controller.setup(dayViewHolder.pager, dayViewHolder.tabs, fragmentManager, dietId, planId, day.meals, position == selectedDay);
    }

    // Called when a holder is recycled
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        DayViewHolder dayViewHolder = (DayViewHolder) holder;
    }

    // Item count
    @Override
    public final int getItemCount()
    {
        return days.size();
    }

    /**
     * dayList is kept by reference, not copied. ctx supplies the resources and locale used for
     * sizing and formatting.
     */
    public DietDayAdapter(FragmentActivity ctx, ArrayList<APIResponses.UserDayDietDetail> dayList, FragmentManager fragmentManager, Integer dietId, Integer planId, Date startDate, int selectedDay, boolean expanded)
    {
        super();
        days = dayList;
        context = ctx;
        this.fragmentManager = fragmentManager;
        this.startDate = startDate;
        this.dietId = dietId;
        this.planId = planId;
        this.selectedDay = selectedDay;
    }
}
