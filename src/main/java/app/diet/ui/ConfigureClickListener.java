/*
 * Routes clicks on the diet configuration screen to the activity, using the action code fixed at
 * construction. Code 0 saves the schedule, but first asks for confirmation when a different diet
 * is still running. Code 1 forwards the clicked day. Codes 2 to 5 and every other value open the
 * meal time picker for slots 0 to 4.
 */
package app.diet.ui;

import android.view.View;

import app.base.DietCache;
import app.ixdato.ui.ActionClickListener;
import app.ixdato.ui.DialogButtonListener;
import androidx.appcompat.app.AlertDialog;

import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;

import java.util.Date;

public final class ConfigureClickListener implements View.OnClickListener {
    public final int action;
  public final ConfigureDietActivity activity;

  public ConfigureClickListener(ConfigureDietActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch(this.action) {
      case 0:
        {
          // Loading is switched on before the choice, so the no button and dialog cancel both
          // switch it off again; the yes path is handed to ActionClickListener with code 2.
          this.activity.showLoading(true);
          APIResponses.PersonalDietResponse lastDiet = DietCache.lastDietResponse;
          // Ask for confirmation while another diet is still running
          if(lastDiet != null && !this.activity.isDietChanged && lastDiet.finish_date.after(new Date())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(2131886852);
            builder.setMessage(2131886851);
            builder.setPositiveButton(android.R.string.yes, new ActionClickListener(this.activity, 2));
            DialogButtonListener noListener = new DialogButtonListener(8);
            builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
              this.activity.showLoading(false);
              noListener.onClick(dialog, which);
            });
            builder.setOnCancelListener(dialog -> this.activity.showLoading(false));
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
          }

          else {
            // Reached when no diet is cached, when the activity's isDietChanged flag is set, or
            // when the cached diet has already finished; the save starts straight away with
            // loading still shown.
            this.activity.saveSchedule();
          }
        }
        break;
      case 1:
        this.activity.onDayClicked(v);
        break;
      case 2:
        this.activity.showMealTimePicker(v, 0);
        break;
      case 3:
        this.activity.showMealTimePicker(v, 1);
        break;
      case 4:
        this.activity.showMealTimePicker(v, 2);
        break;
      case 5:
        this.activity.showMealTimePicker(v, 3);
        break;
      // Any code outside 0 to 5 lands here, so 6 and negative codes alike open slot 4.
      default:
        this.activity.showMealTimePicker(v, 4);
        break;
    }
  }
}
