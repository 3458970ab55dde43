/*
 * Handles the confirm button of a Material date picker on the configuration screen. The picked
 * epoch milliseconds are written into the caller's Calendar, and the resulting Date becomes the
 * activity's startDate and is shown in the date view through the supplied format.
 */
package app.diet.ui;

import android.view.View;
import android.widget.TextView;

import com.pelrolor.ixdato.diets.ConfigureDietActivity;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DatePickerCallback implements MaterialPickerOnPositiveButtonClickListener<Long> {
  public final ConfigureDietActivity activity;
  public final SimpleDateFormat dateFormat;
  public final Calendar calendar;
  public final View dateView;

  public DatePickerCallback(ConfigureDietActivity activity, Calendar calendar, View dateView, SimpleDateFormat dateFormat) {
    this.activity = activity;
    this.calendar = calendar;
    this.dateView = dateView;
    this.dateFormat = dateFormat;
  }

  @Override
  public final void onPositiveButtonClick(Long selection) {
    Calendar calendar = this.calendar;

    // This changes the Calendar passed in, so the caller sees the new selection as well.
    calendar.setTimeInMillis(((long)selection));

    Date date = calendar.getTime();
    this.activity.startDate = date;
    ((TextView)this.dateView).setText(this.dateFormat.format(date));
  }
}
