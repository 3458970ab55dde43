/*
 * Dispatches profile menu clicks by actionId. The targets are profile editing, subscription info,
 * plans, device linking, notifications, an entry-point restart, nutritional info, the FAQ and
 * about-us pages. Ids 0, 1 and 10 follow one pattern: they open EditProfileDataActivity with a
 * "parameter" extra naming the field to edit. Web pages are built from EnvironmentConfig's base
 * URL plus a path, and the other screens open by fragment name through IxdatoApplication helpers.
 * Case 6 is the only action that changes fragment state: it stores a progress dialog that the
 * fragment dismisses when its view is destroyed.
 */
package app.profile;

import app.config.EnvironmentConfig;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.pelrolor.ixdato.EditProfileDataActivity;
import com.pelrolor.ixdato.IxdatoApplication;

/**
 * Click handler for one profile menu entry. actionId selects the action, and any id not listed
 * (9, above 10 or negative) opens the about-us page.
 */
public final class ProfileMenuClickListener implements View.OnClickListener {

    public final int actionId;
    public final ProfileContentFragment fragment;

    public ProfileMenuClickListener(ProfileContentFragment fragment, int actionId) {
        this.actionId  = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                // The extra tells EditProfileDataActivity which profile field to edit; cases 1 and
                // 10 differ from this one only in that value.
                Intent intent = new Intent(this.fragment.getActivity(), EditProfileDataActivity.class);
                intent.putExtra("parameter", "height");
                this.fragment.getActivity().startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(this.fragment.getActivity(), EditProfileDataActivity.class);
                intent.putExtra("parameter", "gender");
                this.fragment.getActivity().startActivity(intent);
                break;
            }
            case 2:
                // Routed through the app's deep-link handler instead of openUrl, with false as its
                // last flag.
                IxdatoApplication.handleDeepLink(this.fragment.getActivity(),
                        Uri.parse("ixdato://webview/webview/premium_area/subscription_info"), false);
                break;
            case 3:
                IxdatoApplication.startFragmentContainer(this.fragment.getActivity(), "PlansFragment", null);
                break;
            case 4: {
                // Linking needs an adapter that is present and enabled; otherwise a short toast
                // appears and no screen opens.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    // the device has no Bluetooth support
                    Toast.makeText(this.fragment.getContext(), this.fragment.getText(2131886506), Toast.LENGTH_SHORT).show();
                } else if (!adapter.isEnabled()) {
                    // The adapter exists but is switched off.
                    Toast.makeText(this.fragment.getContext(), this.fragment.getText(2131886132), Toast.LENGTH_SHORT).show();
                } else {
                    IxdatoApplication.startFragmentContainer(this.fragment.getActivity(), "LinkDevicesFragment", null);
                }
                break;
            }
            case 5:
                IxdatoApplication.startFragmentContainer(this.fragment.getActivity(), "ProfileEditNotificationsFragment", null);
                break;
            case 6:
                // Stored on the fragment so that ProfileContentFragment.onDestroyView can dismiss
                // it when the view goes away.
                this.fragment.progressDialog = ProgressDialogFactory.createIndeterminated(this.fragment.getActivity(), 2131886362, 0, true, false);
                IxdatoApplication.startEntryPoint(this.fragment.getActivity());
                break;
            case 7:
                IxdatoApplication.startFragmentContainer(this.fragment.getActivity(), "NutritionalInfoFragment", null);
                break;
            case 8:
                // The FAQ and about-us addresses are the configured base URL with a fixed path
                // appended.
                IxdatoApplication.openUrl(this.fragment.getActivity(), EnvironmentConfig.getInstance().getBaseUrl() + "/webview/faq");
                break;
            case 10: {
                Intent intent = new Intent(this.fragment.getActivity(), EditProfileDataActivity.class);
                intent.putExtra("parameter", "objective");
                this.fragment.getActivity().startActivity(intent);
                break;
            }
            default:
                IxdatoApplication.openUrl(this.fragment.getActivity(), EnvironmentConfig.getInstance().getBaseUrl() + "/about-us");
                break;
        }
    }
}
