package app.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIBodies;

import java.util.List;

import app.ixdato.ui.DispatchClickListener;

/**
 * Fills the workout section of the home screen (layout dietitian_advice_layout) with today's
 * workouts from the workoutday answer: one card a page, the tabs below marking the pages, and a
 * link to all exercises (DispatchClickListener 18). Without a workout today, or on an error, the
 * section stays hidden.
 */
public final class ExercisesFragment extends ArgumentCallback<APIBodies.HomeWorkouts> {
    public final HomeFragment fragment;
    public final View layout;
    public final ViewPager2 pager;
    public final TabLayout tabs;

    public ExercisesFragment(HomeFragment fragment, View layout, ViewPager2 pager, TabLayout tabs) {
        this.fragment = fragment;
        this.layout = layout;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    public void done(APIBodies.HomeWorkouts workouts) {
        if (!this.fragment.canApplyChanges()) {
            return;
        }
        List<APIBodies.HomeWorkout> today = workouts != null ? workouts.today : null;
        if (today == null || today.isEmpty()) {
            HomeFragment.hideView(this.fragment, R.id.home_exercise_container);
            return;
        }
        this.pager.setAdapter(new WorkoutAdapter(today));
        new TabLayoutMediator(this.tabs, this.pager, (tab, position) -> { }).attach();
        // One workout needs no page marks.
        this.tabs.setVisibility(today.size() > 1 ? View.VISIBLE : View.GONE);
        this.layout.findViewById(R.id.tv_workout_see_all).setOnClickListener(new DispatchClickListener(this, 18));
        this.fragment.addViewToContainer(this.layout, R.id.home_exercise_container);
    }

    @Override
    public void error(String message, Throwable error) {
        super.error(message, error);
        HomeFragment.hideView(this.fragment, R.id.home_exercise_container);
    }
}
