/*
 * Shows daily or weekly points as a read-only seek bar, with a bold points summary and a goal
 * hint. onCreateView binds the views, picks the mode from the weekly argument, blocks dragging and
 * lets SeekBarChangeHandler move the value label. It then draws the first state and registers a
 * kind 0 TourStepCallback on DailyPoints.shared, so a later done() call refreshes the display;
 * onDestroyView removes that callback again. updateProgress measures stored points against a goal
 * of 100 per day or 350 per week.
 */
package app.ui.points;

import androidx.core.content.ContextCompat;

import app.base.StackedFragment;

import app.sheet.AnimationUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;

import java.util.ArrayList;

import app.prefs.AppPreferences;

public class PointsProgressFragment extends StackedFragment {
    public SeekBar seekBar;
    public TextView pointsView;
    public TextView hintView;
    public TextView titleView;
    public TextView progressLabel;

    /**
     * Set once from the arguments; it decides which preference key, goal, drawable and strings
     * updateProgress uses.
     */
    public boolean weekly;

    /**
     * Kept so that onDestroyView removes exactly the instance that was added to the shared list.
     */
    private TourStepCallback tourCallback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragmentpoint_progress, container, false);
        seekBar = rootView.findViewById(R.id.seekBar);
        titleView = rootView.findViewById(R.id.lbl_value_title);
        pointsView = rootView.findViewById(R.id.point_details);
        hintView = rootView.findViewById(R.id.hint_details);

        progressLabel = rootView.findViewById(R.id.seekLabel);

        // Arguments must be set; without them getArguments() returns null and this call throws.
        weekly = getArguments().getBoolean("weekly", false);

        if (weekly) {
            Drawable d = ContextCompat.getDrawable(
                    IxdatoApplication.instance, R.drawable.progressw);
            seekBar.setProgressDrawable(d);
        } else {
            Drawable d = ContextCompat.getDrawable(
                    IxdatoApplication.instance, R.drawable.progressd);
            seekBar.setProgressDrawable(d);
        }
        seekBar.setOnTouchListener(new ConsumingTouchListener(0));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this));

        // Must run after every view above is bound, because updateProgress writes to each of them.
        updateProgress();

        DailyPoints points = DailyPoints.shared;
        TourStepCallback callback = new TourStepCallback(this, 0);
        tourCallback = callback;
        ArrayList listeners = points.listeners;
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (tourCallback != null) {
            // DailyPoints.shared outlives this view, so a callback left in its list would keep
            // this fragment reachable.
            DailyPoints.shared.listeners.remove(tourCallback);
            tourCallback = null;
        }
        super.onDestroyView();
    }

    public final void updateProgress() {
        int dayGoal = 100;
        int weekGoal = 350;
        int progress;
        if (weekly) {
            progress = AppPreferences.getInt("week_points", 0);
            String details = getString(R.string.weekly_points_details, progress, weekGoal);
            String part2 = getString(R.string.points_details, progress, weekGoal);

            seekBar.setMax(weekGoal);
            titleView.setText(R.string.weekly_points);

            SpannableString spannable = new SpannableString(details);
            // The bold range is where the points_details text sits inside the full sentence. That
            // text must appear there, otherwise ind is -1 and setSpan rejects the range.
            int ind = details.indexOf(part2);
            int length = part2.length();
            spannable.setSpan(new StyleSpan(Typeface.BOLD), ind, ind + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            pointsView.setText(spannable);
        } else {
            progress = AppPreferences.getInt("day_points", 0);
            String details = getString(R.string.daily_points_details, progress, dayGoal);
            String part2 = getString(R.string.points_details, progress, dayGoal);

            seekBar.setMax(dayGoal);
            titleView.setText(R.string.daily_points);

            SpannableString spannable = new SpannableString(details);
            int ind = details.indexOf(part2);
            int length = part2.length();
            spannable.setSpan(new StyleSpan(Typeface.BOLD), ind, ind + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            pointsView.setText(spannable);
        }

        // Zero gets its label here; other values get theirs from SeekBarChangeHandler when the
        // progress changes.
        if (progress == 0)
            progressLabel.setText("0");

        // Daily example: 80 points is below 100, so the normal thumb and the next-goal hint show.
        // 100 or more switches to the exceed thumb and text. At 0 the hint is left unchanged.
        if (progress < seekBar.getMax()) {
            Drawable d = ContextCompat.getDrawable(IxdatoApplication.instance, R.drawable.seek_thumb_nor);
            seekBar.setThumb(d);
            if (progress != 0) {
                if (weekly) {
                    hintView.setText(getString(R.string.next_goal_points_weekly, weekGoal));
                } else {
                    hintView.setText(getString(R.string.next_goal_points, dayGoal));
                }
            }
        } else {
            Drawable d = ContextCompat.getDrawable(IxdatoApplication.instance, R.drawable.seek_thumb_exceed);
            seekBar.setThumb(d);
            hintView.setText(R.string.exceed_points);
        }

        // Starts from the bar's current progress, so a refresh animates from the previous value;
        // AnimationUpdateListener receives this fragment with variant 1.
        ValueAnimator animator = ValueAnimator.ofInt(seekBar.getProgress(), progress);
        animator.setDuration(900);
        animator.addUpdateListener(new AnimationUpdateListener(this, 1));
        animator.start();
    }
}
