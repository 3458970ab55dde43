package app.diet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.concurrent.TimeUnit;

import app.base.DietCache;
import app.base.LastDietCallback;
import app.base.StackedFragment;
import app.base.UserSession;

/**
 * The user's meal plan: one week of the current diet at a time, shown by a WeekDietFragment, with
 * the weeks before and after it named above it. count is the offset from the user's current week,
 * changed by the back and next buttons (WeekStepperListener); the "next_week" argument starts one
 * week ahead.
 */
public class FragmentHolder extends StackedFragment {
    public int count;
    public TextView prevWeekLabel;
    public TextView currentWeekLabel;
    public TextView nextWeekLabel;
    public View backButton;
    public View nextButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_meal_plan, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.prevWeekLabel = view.findViewById(R.id.my_meal_plan_pager_m1);
        this.currentWeekLabel = view.findViewById(R.id.my_meal_plan_pager_0);
        this.nextWeekLabel = view.findViewById(R.id.my_meal_plan_pager_1);
        this.backButton = view.findViewById(R.id.my_meal_plan_pager_back);
        this.nextButton = view.findViewById(R.id.my_meal_plan_pager_next);
        this.backButton.setOnClickListener(new WeekStepperListener(this, 1));
        this.nextButton.setOnClickListener(new WeekStepperListener(this, 0));
        this.count = getArguments().getBoolean("next_week", false) ? 1 : 0;
        refresh();
    }

    /**
     * Shows the week count weeks away from the user's current one. The user's last diet is loaded
     * first when it is not cached yet.
     */
    public final void refresh() {
        APIResponses.LastDietResponse lastDiet = DietCache.lastDietResponse;
        if (lastDiet == null) {
            APIHelper.getInstance().getUserLastDiet(UserSession.getUserId(), new LastDietCallback(new ArgumentCallback() {
                @Override
                public void done(Object result) {
                    if (DietCache.lastDietResponse != null && canApplyChanges()) {
                        refresh();
                    }
                }
            }));
            return;
        }
        // A last diet without a week number counts as week 1.
        int week = (lastDiet.week_number != null ? lastDiet.week_number : 1) + this.count;
        String weekText = getString(R.string.week_label);
        this.prevWeekLabel.setText(weekText + " " + (week - 1));
        this.currentWeekLabel.setText(weekText + " " + week);
        this.nextWeekLabel.setText(weekText + " " + (week + 1));
        // There is no week before the first one, nor after the last one of the diet.
        boolean hasPrevious = week > 1;
        boolean hasNext = lastDiet.total_weeks == null || week < lastDiet.total_weeks;
        this.prevWeekLabel.setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
        this.backButton.setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
        this.nextWeekLabel.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
        this.nextButton.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);

        Bundle args = new Bundle();
        args.putInt("base_diet_id", lastDiet.base_diet_id);
        args.putInt("week_number", week);
        // The user's own week scrolls to today; other weeks start count weeks after it began.
        args.putBoolean("my_week", this.count == 0);
        if (lastDiet.init_date != null) {
            args.putLong("init_date", lastDiet.init_date.getTime() + TimeUnit.DAYS.toMillis(7L * this.count));
        }
        WeekDietFragment weekFragment = new WeekDietFragment();
        weekFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.my_meal_plan_week_container, weekFragment).commit();
    }
}
