/*
 * A single click listener serves many screens. Each instance holds a payload and an integer kind,
 * both fixed at construction, and onClick switches on the kind, casts the payload to the type that
 * branch expects and acts on it. The actions include finishing or backing out of activities,
 * sending calibration commands to the scanner, moving the home pager to the chat tab, handing a
 * cropped bitmap to the shared crop callback, opening plan or diet screens, toggling shop-list
 * rows and confirming shop-list deletion. Kind and payload must agree, since a mismatched pair
 * fails at the cast. Any kind without its own branch, such as 16 or 20 to 22, treats the payload
 * as a SurveyActivity.
 */
package app.ixdato.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.a2t.a2tlib.tools.DisplayUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelrolor.ixdato.AutoStartedWeekNotificationActivity
import com.pelrolor.ixdato.BlockedContentPopupNotificationActivity
import com.pelrolor.ixdato.ChatUnreadNotificationActivity
import com.pelrolor.ixdato.CropActivity
import com.pelrolor.ixdato.EditProfileDataActivity
import com.pelrolor.ixdato.MealActionFreeActivity
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.OnBoardingActivity
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.APIResponses
import com.pelrolor.ixdato.api.model.DietDescriptor
import com.pelrolor.ixdato.login.LoginActivity
import com.pelrolor.ixdato.surveys.SurveyActivity
import app.base.DietCache
import app.base.DietManager
import app.base.NestedStepFragment
import app.base.UserSession
import app.chat.ChatFragment
import app.diet.ui.DietDetailFragment
import app.diet.ui.DietWeekDetailCallback
import app.diet.ui.SessionResetCallback
import app.home.DietWeekChecker
import app.home.ExercisesFragment
import app.home2.FragmentNavigator
import app.home2.HomeTabController
import app.mealdetail.RecipeSearchFragment
import onboarding.AgeFragment
import onboarding.GoogleSignInFragment
import shoplist.ShopListAdapter
import shoplist.ShopListFragment
import app.prefs.AppPreferences
import app.shared.CropHolder
import app.util.StringUtils2
import java.util.Date
import unnamed.TaskRunnable2

class DispatchClickListener : View.OnClickListener {
    /**
     * Every branch casts the payload with a non-null cast, so obj must be non-null and of the type
     * the chosen kind's branch expects.
     */
    constructor(obj: Any?, type: Int) {
        this.payload = obj
        this.kind = type
    }

    /**
     * Fixes the kind to 15, the branch that starts a diet from the response.
     */
    constructor(callback: DietWeekDetailCallback, response: APIResponses.SingleDietRespone?) : this(response, 15)

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val activity = payload as AutoStartedWeekNotificationActivity
                // -1 is Activity.RESULT_OK, returned with the activity's own launch intent as the
                // result data.
                activity.setResult(-1, activity.intent)
                activity.finish()
            }
            1 -> {
                val activity = payload as BlockedContentPopupNotificationActivity
                activity.finish()
            }
            2 -> {
                val calibrationFragment = payload as CalibrationFragment
                // Depending on the step, execute different actions
                when {
                    // States 1 to 3 each dim and disable the start button and show the spinner
                    // before sending a three-byte command that differs only in its last byte, so
                    // the button cannot send a second command meanwhile; any other state does
                    // nothing.
                    calibrationFragment.calibrationState == 1 -> {
                        calibrationFragment.startCalibrationTextView.text = calibrationFragment.getString(R.string.calibrating_progress_text)
                        calibrationFragment.startCalibrationContainer.isEnabled = false
                        calibrationFragment.startCalibrationContainer.alpha = 0.5f
                        calibrationFragment.buttonProgressBar.visibility = View.VISIBLE
                        calibrationFragment.scanner?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x04))
                    }

                    calibrationFragment.calibrationState == 2 -> {
                        calibrationFragment.startCalibrationTextView.text = calibrationFragment.getString(R.string.calibrating_progress_text)
                        calibrationFragment.startCalibrationContainer.isEnabled = false
                        calibrationFragment.startCalibrationContainer.alpha = 0.5f
                        calibrationFragment.buttonProgressBar.visibility = View.VISIBLE
                        calibrationFragment.scanner?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x05))
                    }

                    calibrationFragment.calibrationState == 3 -> {
                        // State 3 sets the next-button text instead of the progress text but still
                        // disables the button.
                        calibrationFragment.startCalibrationTextView.text = calibrationFragment.getString(R.string.next_button)
                        calibrationFragment.startCalibrationContainer.isEnabled = false
                        calibrationFragment.startCalibrationContainer.alpha = 0.5f
                        calibrationFragment.buttonProgressBar.visibility = View.VISIBLE
                        calibrationFragment.scanner?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x06))
                    }
                }
            }
            3 -> {
                val activity = payload as ChatUnreadNotificationActivity
                val pager = HomeTabController.instance.pager
                // The pager is null when the home tabs are not set up; the activity finishes
                // either way.
                if (pager != null) {
                    pager.setCurrentItem(HomeTabController.chatTab, true)
                }
                activity.finish()
            }
            4 -> {
                val activity = payload as CropActivity
                // croppedImage may be null, and the callback then receives null.
                val result     : Bitmap? = activity.cropImageView.croppedImage
                val callback = CropHolder.callback
                // CropHolder.callback is shared static state; with none registered the crop is
                // dropped, but the activity still finishes.
                if (callback != null) {
                    callback.done(result)
                }
                activity.finish()
            }
            5 -> {
                val prefsHelper = payload as UnitSettingsFragment
                val activity = prefsHelper.activity
                val height = prefsHelper.readHeight()
                // The height is read from the fragment and sent for the current user id;
                // ActivityFinishCallback of kind 2, holding the fragment's activity, receives the
                // response.
                APIHelper.instance.updateHeight(StringUtils2.getUserId(UserSession.instance), height, ActivityFinishCallback(activity, 2))
            }
            6 -> {
                val activity = payload as EditProfileDataActivity
                activity.onBackPressed()
            }
            7 -> {
                IxdatoApplication.startFragmentContainer((payload as GalleryMealsCallback).fragment.activity, "PlansFragment", null)
            }
            8 -> {
                val activity = payload as MealActionFreeActivity
                activity.finish()
            }
            9 -> {
                val activity = payload as OnBoardingActivity
                activity.onBackPressed()
            }
            10 -> {
                val errorMessageFragment = payload as ErrorMessageFragment
                val activity = errorMessageFragment.activity
                // When the fragment is detached its activity is null, and nothing runs.
                activity?.runOnUiThread(TaskRunnable2(errorMessageFragment, 5))
            }
            11 -> {
                val resultFragment = payload as PotassiumResultFragment
                resultFragment.activity?.runOnUiThread(TaskRunnable2(resultFragment, 6))
            }
            12 -> {
                val plansFragment = (payload as ProgramPlansCallback).fragment
                val plan = plansFragment.plan
                if (plan != null) {
                    // The chosen plan is stored in DietCache before checkout starts, and the host
                    // activity is finished right after the checkout call.
                    DietCache.currentPlan = plan
                    val programId = plan.programId
                    HomeTabController.startStripeCheckout(plansFragment.activity, plansFragment.plan.code, programId, 0, plansFragment.plan.programName, plansFragment.plan.name)
                    plansFragment.requireActivity().finish()
                }
            }
            13 -> {
                val descriptor: DietDescriptor = payload as DietDescriptor
                val id = descriptor.id
                val week_number: Int? = descriptor.week_number
                // A missing week number falls back to week 1, so null gives 1 and 3 stays 3.
                val weekNumber = if (week_number == null) 1 else week_number
                var isMyDiet = descriptor.isMyDiet
                val stepFragment: NestedStepFragment? = FragmentNavigator.instance.fragment
                // Without a current nested step fragment the click does nothing.
                if (stepFragment != null) {
                    val args = Bundle()
                    args.putInt("dietBaseId", id)
                    args.putInt("weekNumber", weekNumber)
                    args.putBoolean("isMine", isMyDiet)
                    val fragment = DietDetailFragment()
                    fragment.setArguments(args)
                    stepFragment.pushFragment(fragment, "dietdetails")
                }
            }
            14 -> {
                IxdatoApplication.startFragmentContainer((payload as ChatFragment).activity, "PlansFragment", null)
            }
            15 -> {
                val message: APIResponses.DietsResponse = payload as APIResponses.SingleDietRespone
                // Passes the response's base_diet_id, the current Date and the default meal times
                // to chooseDiet, and SessionResetCallback receives the outcome.
                DietManager.chooseDiet(false, message.base_diet_id, 1, Date(), false, "The user is starting a week from the history", DietManager.createDefaultMealTimes(), SessionResetCallback())
            }
            17 -> {
                IxdatoApplication.startFragmentContainer(((payload as ActionCallback).target as DietWeekChecker).fragment.activity, "PlansFragment", null)
            }
            18 -> {
                // Opens the app-scheme exercises URL through the fragment's activity.
                IxdatoApplication.openUrl((payload as ExercisesFragment).fragment.requireActivity(), "ixdato://webview/exercises")
            }

            19 -> {
                val activity = payload as LoginActivity
                activity.onBackPressed()
            }

            23 -> {
                // The local payload shadows the property inside this branch.
                val payload: RecipeSearchFragment = payload as RecipeSearchFragment
                // The keyboard is hidden, the clicked chip is removed, and then recipes are
                // reloaded with the remaining chips.
                DisplayUtils.hideKeyboard(payload.activity)
                payload.removeChip(view)
                payload.loadRecipes(true)
            }
            24 -> {
                val payload: AgeFragment = payload as AgeFragment
                // toInt throws on empty or non-numeric text, so the age is saved and the step
                // advances only when the field holds a whole number.
                AppPreferences.putInt(payload.ageInput.text.toString().toInt(), "reg_age")
                payload.goToNextStep()
            }
            25 -> {
                (payload  as GoogleSignInFragment).goToNextStep()
            }

            26 -> {
                val v1          : ShopListAdapter = payload as ShopListAdapter
                // listState must be non-null. Row 0 is the header, so a list of 4 entries gives 3
                // rows, 1 to 3, to insert or remove.
                val mealsCount: Int = v1.listState!!.currentList.size - 1
                // toggled keeps the old state: false means the rows were hidden and are now
                // inserted, true means they are removed.
                val toggled: Boolean = v1.showItems
                v1.showItems = !toggled
                if (!toggled) {
                    v1.notifyItemRangeInserted(1, mealsCount)
                } else {
                    v1.notifyItemRangeRemoved(1, mealsCount)
                }
                // Row 0 is refreshed so the header reflects the new state.
                v1.notifyItemRangeChanged(0, 1)
            }

            27 -> {
                val payload: ShopListFragment = payload as ShopListFragment
                val dialog          = MaterialAlertDialogBuilder(payload.requireActivity())
                dialog.setMessage(R.string.delete_shop_list_message)
                // Yes goes to ActionClickListener with the fragment and kind 8, No to
                // DialogButtonListener of kind 2.
                dialog.setPositiveButton(android.R.string.yes, ActionClickListener(payload, 8))
                dialog.setNegativeButton(android.R.string.no, DialogButtonListener(2))
                dialog.show()
            }

            else -> {
                val activity = payload as SurveyActivity
                activity.onBackPressed()
            }
        }
    }


    /**
     * Selects the onClick branch and never changes after construction.
     */
    val kind: Int
    val payload: Any?
}
