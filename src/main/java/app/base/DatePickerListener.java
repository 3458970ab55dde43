/*
 * Turns the date tapped in a Material date picker into dd.MM.yyyy text in a TextView, and leaves
 * the chosen instant in the Calendar shared with the caller.
 */
package app.base;

import android.util.Log;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final Calendar calendar;

    public final TextView dateView;

    public DatePickerListener(Calendar calendar, TextView textView) {
        this.calendar = calendar;
        this.dateView = textView;
    }

    @Override
    public final void onPositiveButtonClick(Long l) {
        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        Calendar calendar = this.calendar;
        // The formatter reads the calendar's zone, so the text shows the day of the calendar value
        // set below.
        simpleDateFormat.setTimeZone(calendar.getTimeZone());
        simpleDateFormat.setCalendar(calendar);
        // The picker delivers UTC midnight; shift it back to local time
        calendar.setTimeInMillis(l - TimeZone.getDefault().getOffset(l.longValue()));
        // With a device at UTC+2 and a calendar in the device zone, midnight UTC loses 7,200,000
        // ms and becomes local midnight of the same day, so the tapped day is shown.
        String format = simpleDateFormat.format(calendar.getTime());
        Log.i("TEEEEEEEEEEEEEEEEEEEEEEEEEST", "Selected: " + format);
        this.dateView.setText(format);
    }
}
