/*
 * Click handler that opens ProgramBaseDataActivity from the holder's home fragment with an Integer
 * "type" extra. Listener type 0 sends 2, and any other type sends 0. ProgramLoadCallback creates
 * type 0 for the challenges view and type 1 for the guides button.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelrolor.ixdato.home.myprogram.ProgramBaseDataActivity;

public final class ProgramBaseDataClickListener implements View.OnClickListener {
   public final int type;
   public final ProgramLoadCallback holder;

   public ProgramBaseDataClickListener(ProgramLoadCallback holder, int type) {
      super();
      this.type = type;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      switch(this.type){
         case 0: {
            Fragment fragment = this.holder.fragment;
            Intent intent = new Intent(fragment.getActivity(), ProgramBaseDataActivity.class);
            intent.putExtra("type", Integer.valueOf(2));
            fragment.startActivity(intent);
            break;
         }

         default: {
            Fragment fragment = this.holder.fragment;
            Intent intent = new Intent(fragment.getActivity(), ProgramBaseDataActivity.class);
            intent.putExtra("type", Integer.valueOf(0));
            fragment.startActivity(intent);
         }
      }

   }

}
