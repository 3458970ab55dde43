/*
 * Handles a successful group privacy request for a PrivacyFragment. It marks the fragment as
 * consented, then opens GroupPrivacyNotificationActivity with the user's group name, user id,
 * group id and the returned data exchange text, and finishes the current activity.
 */
package onboarding;

import android.content.Intent;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.GroupPrivacyNotificationActivity;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.User;

public final class GroupPrivacyCallback extends ArgumentCallback
{
    public final PrivacyFragment fragment;
    public final User user;

    public GroupPrivacyCallback(final PrivacyFragment fragment, final User user)
    {
        super();
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void done(Object otherResult)
    {
        APIResponses.GroupPrivacy conditions = (APIResponses.GroupPrivacy) otherResult;
        this.fragment.hasConsented = true;
        Intent intent = new Intent(this.fragment.requireActivity(), GroupPrivacyNotificationActivity.class);
        intent.putExtra("group_name", this.user.group_name);
        intent.putExtra("privacy_text", conditions.data_exchange_conditions);
        intent.putExtra("user_id", this.user.user_id);
        intent.putExtra("group_id", this.user.group_id);

        this.fragment.startActivity(intent);
        // The new activity is started before finish, so the onboarding screen closes behind it;
        // requireActivity throws if the fragment is already detached.
        this.fragment.requireActivity().finish();
    }
}
