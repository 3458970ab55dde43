/*
 * A generic host activity that picks a screen from the fragment extra, adds it to the content
 * frame with a matching title, and registers itself on the shared home tab controller. Screens
 * added in onCreate are not put on the back stack, while showFragment replaces the content and
 * adds to the back stack with fade animations. Back therefore pops pushed screens first, and only
 * then leaves the activity with the slide transition.
 */
package com.pelrolor.ixdato;

import app.util.StringUtils2;

import app.base.StackedFragment;
import app.device.ui.BluetoothScanFragment;
import app.diet.ui.DietExtraInfoFragment;
import app.home2.HomeTabController;
import app.ixdato.ui.MealPlanInfoFragment;
import app.ixdato.ui.NotificationsSettingsFragment;
import app.ixdato.ui.ToolbarActivity;
import app.plans.DietPlanDetailFragment;
import app.plans.PlanSelectionFragment;
import app.plans.PlansFragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrolor.ixdato.api.model.plans.DietPlan;

public class FragmentContainerActivity extends ToolbarActivity {
    /**
     * Replaces whatever is in the content frame and records the transaction on the back stack, so
     * back returns to the previous fragment. The four animations cover entering, exiting and both
     * directions of a pop. The title is set right away from the given string.
     */
    public final void showFragment(StackedFragment fragment, String stringExtra) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        setTitle(stringExtra);
    }

    @Override
    public void onBackPressed() {
        // The slide runs after super.onBackPressed, so it applies when back closes the activity,
        // mirroring the entry slide in onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        // Stored on the shared controller so showFragment can be reached from there; a newer
        // instance of this activity overwrites the reference.
        HomeTabController.instance.containerActivity = this;
        String stringExtra = getIntent().getStringExtra("fragment");
        // The fragment_extras bundle is read only by the DietMoreInfoFragment,
        // PlanPurchaseFragment and PlansDetailFragment cases. Those cases need it present, because
        // each calls a method on it.
        final Bundle argumentsBundle = getIntent().getBundleExtra("fragment_extras");
        // The toolbar is set up before any case calls setTitle.
        setupToolbar();

        // Skips adding a fragment when the activity is already finishing.
        if (!isFinishing()) {
            // The fragment extra must be present, because switching on a null String throws
            // NullPointerException. Unknown names add nothing and leave the content frame empty
            // with the default title.
            switch (stringExtra) {
                case "DietMoreInfoFragment": {
                    // The info name is copied into a fresh arguments bundle, so the fragment
                    // receives only that one key.
                    String dietExtraInfoName = argumentsBundle.getString("diet_extra_info");
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                    Fragment fragment = new DietExtraInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("diet_extra_info", dietExtraInfoName);
                    fragment.setArguments(bundle);
                    // add is used since the frame is empty at this point; this first screen is not
                    // on the back stack, so back from it closes the activity.
                    transaction.add(R.id.content, fragment);
                    transaction.commit();
                    setTitle(getString(R.string.nutritional_plan_summary_info_title));
                    break;
                }
                case "LinkDevicesFragment": {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                    transaction.add(R.id.content, new BluetoothScanFragment());
                    transaction.commit();
                    setTitle(getString(R.string.linked_devices_title));
                    break;
                }

                case "NutritionalInfoFragment": {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                    transaction.add(R.id.content, new MealPlanInfoFragment());
                    transaction.commit();
                    setTitle(getString(R.string.title_nutritional_info));
                    break;
                }

                case "PlanPurchaseFragment": {
                    String planId = argumentsBundle.getString("diet_plan_id");
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                    Fragment fragment = new PlanSelectionFragment();
                    Bundle bundle = new Bundle();
                    // The plan id is stored with putSerializable, though it is a String, under the
                    // same key it was read from.
                    bundle.putSerializable("diet_plan_id", planId);
                    fragment.setArguments(bundle);
                    transaction.add(R.id.content, fragment);
                    transaction.commit();
                    setTitle(getString(2131886853));
                    break;
                }
                case "PlansDetailFragment": {
                    // The bundle entry must hold a DietPlan, or the cast throws
                    // ClassCastException. The plan is passed to the fragment through its
                    // newInstance factory.
                    DietPlan dietPlan = (DietPlan)argumentsBundle.getSerializable("diet_plan");
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                    transaction.add(R.id.content, DietPlanDetailFragment.newInstance(dietPlan));
                    transaction.commit();
                    setTitle(getString(R.string.subscription_plans_title));
                    break;
                }
                case "PlansFragment": {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                    Fragment fragment = new PlansFragment();
                    // Gets an empty arguments bundle, so the fragment's arguments are non-null
                    // even though no values are passed.
                    fragment.setArguments(new Bundle());
                    transaction.add(R.id.content, fragment);
                    transaction.commit();
                    setTitle(getString(R.string.subscription_plans_title));
                    break;
                }
                case "ProfileEditNotificationsFragment": {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                    transaction.add(R.id.content, new NotificationsSettingsFragment());
                    transaction.commit();
                    setTitle(getString(R.string.my_profile_edit_notifications));
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu id is routed to onBackPressed, so it pops a pushed fragment or closes the
        // activity with the slide transition, like the system back button.
        if (item.getItemId() == 16908332) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
