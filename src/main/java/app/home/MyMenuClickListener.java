/*
 * Click handler that opens the plans fragment container from the activity of the checker's home
 * fragment. Mode 0 and the default branch make the same call, so the mode does not change the
 * result.
 */
package app.home;

import android.view.View;

import com.pelrolor.ixdato.IxdatoApplication;

public final class MyMenuClickListener implements View.OnClickListener {
   public final int mode;
   public final DietWeekChecker fragment;

   public MyMenuClickListener(DietWeekChecker fragment, int mode) {

      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      switch (this.mode){
         default:
            IxdatoApplication.startFragmentContainer(this.fragment.fragment.getActivity(), "PlansFragment",null);
            break;

         case 0:
            IxdatoApplication.startFragmentContainer(this.fragment.fragment.getActivity(), "PlansFragment", null);
            break;
      }

   }
}
