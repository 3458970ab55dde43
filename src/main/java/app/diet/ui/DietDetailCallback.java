/*
 * Styles a diet week's action button and status label once that week's details arrive. The week
 * counts as current only when the fragment flags it and its base diet id matches the one stored in
 * preferences. A current week gets one background and text colour with the status shown; otherwise
 * the other pair is used and the status is hidden. Custom diets put the week number in the button
 * text and have DietDaysRenderer draw their day rows.
 */
package app.diet.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import actions.SwitchClickListener;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;
import androidx.core.content.ContextCompat;

import timber.log.Timber;

import app.prefs.AppPreferences;

public final class DietDetailCallback extends ArgumentCallback {
  public final DietWeekFragment fragment;

    public final TextView statusText;
    public final View detailsView;
    public final Button button;

  public DietDetailCallback(DietWeekFragment fragment, Button button, TextView statusText, View detailsView) {
    super();
      this.fragment = fragment;
    this.button = button;
    this.statusText = statusText;
    this.detailsView = detailsView;
  }

  @Override
  public final void done(Object result) {
    APIResponses.SingleDietRespone diet = (APIResponses.SingleDietRespone) result;
    DietWeekFragment wf = this.fragment;

    // Skipped once the fragment is detached, because getResources and getActivity below need an
    // attached fragment.
    if (wf.isAdded()) {
      /** Evaluate the current user diet */
      int dietId = AppPreferences.getInt("current_diet_base_id", -1);
      Integer currentDietId = dietId;
      final boolean isCurrentWeek = wf.currentWeek && dietId != -1 && currentDietId.equals(wf.baseDietId);
      if (diet.custom == 1) {
        if (isCurrentWeek) {
          this.button.setText(wf.getResources().getString(2131886241, wf.weekNumber));
          this.button.setBackgroundResource(2131165380);
          this.button.setTextColor(ContextCompat.getColorStateList(wf.getActivity(), 2131034167));
          this.statusText.setVisibility(View.VISIBLE);
        } else {
          this.button.setText(wf.getResources().getString(2131886243, wf.weekNumber));
          this.button.setBackgroundResource(2131165379);
          this.button.setTextColor(ContextCompat.getColorStateList(wf.getActivity(), 2131034166));
          this.statusText.setVisibility(View.GONE);
        }

        // A zero delay still queues the rendering on the current thread's looper, so it runs after
        // this callback returns.
        new Handler().postDelayed(new DietDaysRenderer(this, diet), 0L);
      } else {
        if (isCurrentWeek) {
          this.button.setText(wf.getResources().getString(2131886242));
          this.button.setBackgroundResource(2131165380);
          this.button.setTextColor(ContextCompat.getColorStateList(wf.getActivity(), 2131034167));
          this.statusText.setVisibility(View.VISIBLE);
        } else {
          this.button.setText(wf.getResources().getString(2131886244));
          this.button.setBackgroundResource(2131165379);
          this.button.setTextColor(ContextCompat.getColorStateList(wf.getActivity(), 2131034166));
          this.statusText.setVisibility(View.GONE);
        }
      }

      // Both kinds of diet get the same click handler, built from code 9, this callback and the
      // loaded diet.
      this.button.setOnClickListener(new SwitchClickListener(9, this, diet));
    }
  }
    @Override
  public final void error(String message, Throwable throwable) {
    // Failures are only logged, and the button keeps whatever state it had.
    Timber.e("Error getting diet detail - " + message + " " + throwable);
  }
}
