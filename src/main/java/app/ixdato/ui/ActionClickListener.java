/*
 * Routes a dialog button click to one action chosen by the kind given at construction, casting the
 * stored target to the type that kind expects. Three kinds open the app's system details settings
 * from a fragment. The others submit a registration, reload meals, pass a crop image source, save
 * a diet schedule, open the app's store page, or reset a shopping list.
 */
package app.ixdato.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.a2t.a2tlib.tools.google.GooglePlayTools;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;
import com.pelrolor.ixdato.home.HomeActivity;
import com.canhub.cropper.CropImageActivity;

import app.mealdetail.ImagePickCallback;
import app.mealdetail.MealDetailFragment;
import app.mealdetail.TaskRunnable;
import onboarding.EmailFragment;
import shoplist.ShopListFragment;
import shoplist.ShopListViewModel;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * The target must have the type that its kind's case casts to; a mismatch throws
 * ClassCastException on click, not at construction.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public ActionClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Every case returns, so each click runs exactly one action; any kind not listed, including
      // negative values, falls to the shopping list reset.
      switch(this.kind) {
      case 7:
         EmailFragment emailFragment = (EmailFragment)this.target;
         emailFragment.submitRegistration();
         return;
      case 6:
         ImagePickCallback pickCallback = (ImagePickCallback)this.target;
         // Uri.fromParts builds a package:<name> URI, which this settings action reads to choose
         // the app whose details screen opens.
         Intent pickSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
         Fragment pickFragment = pickCallback.fragment;
         pickSettings.setData(Uri.fromParts("package", pickFragment.getContext().getPackageName(), (String)null));
         pickFragment.startActivity(pickSettings);
         return;
      case 5:
         ((MealDetailFragment)this.target).reloadMeals();
         return;
      case 4:
         MultiActionCallback actionCallback = (MultiActionCallback)this.target;
         Intent ownerSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
         Fragment owner = (Fragment)actionCallback.owner;
         ownerSettings.setData(Uri.fromParts("package", owner.getContext().getPackageName(), (String)null));
         owner.startActivity(ownerSettings);
         return;
      case 3:
         // The first option is the camera, any other the gallery.
         ((Function1)this.target).invoke(which == 0 ? CropImageActivity.Source.CAMERA : CropImageActivity.Source.GALLERY);
         return;
      case 2:
         ConfigureDietActivity dietActivity = (ConfigureDietActivity)this.target;
         dialog.dismiss();
         dietActivity.saveSchedule();
         return;
      case 1:
         HomeActivity homeActivity = (HomeActivity)this.target;
         dialog.dismiss();
         GooglePlayTools.openMyApp(homeActivity);
         return;
      case 0:
         ActionCallback2 filesCallback = (ActionCallback2)this.target;
         Intent filesSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
         Fragment filesFragment = (FilesFragment)filesCallback.target;
         filesSettings.setData(Uri.fromParts("package", filesFragment.getContext().getPackageName(), (String)null));
         filesFragment.startActivity(filesSettings);
         return;
      default:
         ShopListViewModel viewModel = ((ShopListFragment)this.target).viewModel;
         // The value is cleared on the clicking thread before TaskRunnable kind 2 is queued on the
         // database's query executor, so observers see null while that task waits.
         viewModel.liveData.setValue(null);
         Executor executor = viewModel.database.getQueryExecutor();
         executor.execute(new TaskRunnable(viewModel, 2));
      }
   }
}
