/*
 * Reports a save's outcome back to the configuration activity and closes it. Action 0 shows a
 * toast and returns RESULT_OK with no data. Any other action returns the launching intent's extras
 * plus the chosen start date. On error, action 0 shows a long "Error" toast and keeps the screen
 * open, while other actions show a short toast and finish without setting a result.
 */
package app.diet.ui;

import android.content.Intent;
import android.widget.Toast;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import timber.log.Timber;

public final class ConfigureResultCallback extends SimpleCallback {
    public final int action;
  public final ConfigureDietActivity activity;

    public ConfigureResultCallback(ConfigureDietActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void done() {
    switch(this.action) {
      case 0: {
        Toast.makeText(this.activity.getApplicationContext(), 2131886238, 0).show();
        this.activity.setResult(-1);
        this.activity.showLoading(false);
        this.activity.finish();
        break;
      }
      default: {
        Intent data = new Intent();
        data.putExtras(this.activity.getIntent().getExtras());
        // startDate comes from DatePickerCallback or LastDietCallback; the pattern yields
        // two-digit day and month and a four-digit year, with Locale.US keeping the digits ASCII.
        data.putExtra("init_date", new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(this.activity.startDate));
        activity.setResult(-1, data);
        activity.showLoading(false);
        activity.finish();
      }
    }
  }

  @Override
  public final void error(String message, Throwable throwable) {
    switch(this.action) {
      case 0: {
        Timber.e(throwable, message);
        this.activity.showLoading(false);
        Toast.makeText(this.activity, "Error", 1).show();
        break;
      }
      default: {
        this.activity.showLoading(false);
        Timber.e(throwable, message);
        Toast.makeText(this.activity, 2131886267, 0).show();
        this.activity.finish();
      }
    }
  }
}
