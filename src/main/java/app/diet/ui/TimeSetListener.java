/*
 * Turns a time picker's hour and minute into HH:mm text and hands it straight to a
 * MealTimeCallback.
 */
package app.diet.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
  public final MealTimeCallback callback;

  public TimeSetListener(MealTimeCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    Calendar calendar = Calendar.getInstance();
    // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE, so hour 7 and minute 5 format as
    // 07:05; the date part stays today's and is not shown.
    calendar.set(11, hourOfDay);
    calendar.set(12, minute);
    calendar.setLenient(false);
    String time = new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
    this.callback.done(time);
  }
}
