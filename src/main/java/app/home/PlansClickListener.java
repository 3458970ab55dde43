/*
 * Click handler that picks a destination by mode. Mode 0 opens the marketplace web page under the
 * environment's base URL. Mode 1 passes a subscription info deep link to the application. Mode 2,
 * or any other value, opens the plans fragment container.
 */
package app.home;

import android.net.Uri;
import android.view.View;

import com.pelrolor.ixdato.IxdatoApplication;

import app.config.EnvironmentConfig;

public final class PlansClickListener implements View.OnClickListener {

   public final int mode;
   public final HomeFragment fragment;

   public PlansClickListener(HomeFragment fragment, int mode) {

      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      switch (mode) {
         case 0:
            IxdatoApplication.openUrl(fragment.getActivity(), EnvironmentConfig.getInstance().getBaseUrl() + "/webview/marketplace/v2");
            return;
         case 1:
            IxdatoApplication.handleDeepLink(fragment.getActivity(),
                  Uri.parse("ixdato://webview/webview/premium_area/subscription_info"), false);
            return;
         case 2:
         default:
            IxdatoApplication.startFragmentContainer(fragment.getActivity(), "PlansFragment", null);
      }
   }
}
