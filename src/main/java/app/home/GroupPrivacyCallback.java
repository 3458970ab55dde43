/*
 * Receives the group privacy result and opens the group privacy notification screen for the user.
 * It passes the group name, the data exchange conditions text, the user id and the group id.
 * Before starting that screen it marks the home activity's conditions dialog as shown. On error it
 * runs the base handling, then prints the stack trace.
 */
package app.home;

import android.content.Intent;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.GroupPrivacyNotificationActivity;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.home.HomeActivity;

public final class GroupPrivacyCallback extends ArgumentCallback {
   public final HomeActivity activity;
   public final User user;

   public GroupPrivacyCallback(HomeActivity activity, User user) {

      this.activity = activity;
      this.user = user;
   }

   @Override
   public void done(Object result) {
      // The result must be a GroupPrivacy; any other type throws ClassCastException.
      APIResponses.GroupPrivacy groupPrivacy = (APIResponses.GroupPrivacy) result;
      activity.conditionsDialogShown = true;
      Intent i = new Intent(activity, GroupPrivacyNotificationActivity.class);
      i.putExtra("group_name", user.group_name);
      i.putExtra("privacy_text", groupPrivacy.data_exchange_conditions);
      i.putExtra("user_id", user.user_id);
      i.putExtra("group_id", user.group_id);
      activity.startActivity(i);
   }

   @Override
   public void error(String message, Throwable error) {
      super.error(message, error);
      error.printStackTrace();
   }
}
