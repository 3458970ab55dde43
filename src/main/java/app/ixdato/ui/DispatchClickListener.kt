package app.ixdato.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.a2t.a2tlib.tools.DisplayUtils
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
import app.base.StepFragment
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
import textfield.ClearableField
import textfield.PasswordField
import textfield.TapTracker
import app.prefs.AppPreferences
import appdata.CropResultHolder
import app.util.StringUtils2
import java.util.Date
import unnamed.TaskRunnable

class DispatchClickListener : View.OnClickListener {
    constructor(obj: Any?, type: Int) {
        this.payload = obj
        this.kind = type
    }

    constructor(callback: DietWeekDetailCallback, response: APIResponses.SingleDietRespone?) : this(response, 15)

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val activity = payload as AutoStartedWeekNotificationActivity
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
                    calibrationFragment.calibrationState == 1 -> {
                        calibrationFragment.startCalibrationTextView.text = calibrationFragment.getString(R.string.calibrating_progress_text)
                        calibrationFragment.startCalibrationContainer.isEnabled = false
                        calibrationFragment.startCalibrationContainer.alpha = 0.5f
                        calibrationFragment.buttonProgressBar.visibility = View.VISIBLE
                        calibrationFragment.scanner?.writeToControlPipe(ByteArray(0))
                    }

                    calibrationFragment.calibrationState == 2 -> {
                        calibrationFragment.startCalibrationTextView.text = calibrationFragment.getString(R.string.calibrating_progress_text)
                        calibrationFragment.startCalibrationContainer.isEnabled = false
                        calibrationFragment.startCalibrationContainer.alpha = 0.5f
                        calibrationFragment.buttonProgressBar.visibility = View.VISIBLE
                        calibrationFragment.scanner?.writeToControlPipe(ByteArray(0))
                    }

                    calibrationFragment.calibrationState == 3 -> {
                        calibrationFragment.startCalibrationTextView.text = calibrationFragment.getString(R.string.next_button)
                        calibrationFragment.startCalibrationContainer.isEnabled = false
                        calibrationFragment.startCalibrationContainer.alpha = 0.5f
                        calibrationFragment.buttonProgressBar.visibility = View.VISIBLE
                        calibrationFragment.scanner?.writeToControlPipe(ByteArray(0))
                    }
                }
            }
            3 -> {
                val activity = payload as ChatUnreadNotificationActivity
                val pager = HomeTabController.instance.pager
                if (pager != null) {
                    pager.setCurrentItem(HomeTabController.chatTab, true)
                }
                activity.finish()
            }
            4 -> {
                val activity = payload as CropActivity
                val result     : Bitmap? = activity.cropImageView.croppedImage
                val callback = CropResultHolder.callback
                if (callback != null) {
                    callback.done(result)
                }
                activity.finish()
            }
            5 -> {
                val prefsHelper = payload as PrefsHelper
                val activity = prefsHelper.activity
                val height = prefsHelper.readHeight()
                APIHelper.getInstance().updateHeight(StringUtils2.getUserId(UserSession.instance), height, UpdateResultCallback(activity, 2))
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
                activity?.runOnUiThread(TaskRunnable(errorMessageFragment, 5))
            }
            11 -> {
                val resultFragment = payload as PotassiumResultFragment
                resultFragment.activity?.runOnUiThread(TaskRunnable(resultFragment, 6))
            }
            12 -> {
                val plansFragment = (payload as ProgramPlansCallback).fragment
                val plan = plansFragment.plan
                if (plan != null) {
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
                val weekNumber = if (week_number == null) 1 else week_number
                var isMyDiet = descriptor.isMyDiet
                val stepFragment: StepFragment? = FragmentNavigator.instance.fragment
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
                DietManager.chooseDiet(false, message.base_diet_id, 1, Date(), false, "The user is starting a week from the history", DietManager.createDefaultMealTimes(), SessionResetCallback())
            }
            16 -> {
                val payload = payload as com.google.android.material.datepicker.o
                payload.G.isEnabled = payload.s().a != null
                payload.E.toggle()
                val i13: Int = payload.t
                payload.t = if (i13 == 1) 0 else 1
                payload.y(payload.E)
                payload.w()
            }
            17 -> {
                IxdatoApplication.startFragmentContainer(((payload as PersonalMealCallback).checker as DietWeekChecker).fragment.activity, "PlansFragment", null)
            }
            18 -> {
                IxdatoApplication.openUrl((payload as ExercisesFragment).fragment.requireActivity(), "ixdato://webview/exercises")
            }

            19 -> {
                val activity = payload as LoginActivity
                activity.onBackPressed()
            }

            20 -> {
                var field = payload as ClearableField
                val input = field.input
                if (input != null) {
                    input.text?.clear()
                    field.onCleared()
                }
            }

            21 -> {
                val payload = payload as TapTracker
                payload.recordTap()
            }

            22 -> {
                var field = payload as PasswordField
                val editText      : EditText? = field.input
                if (editText != null) {
                    val cursor: Int = editText.selectionEnd

                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (cursor >= 0) {
                        editText.setSelection(cursor)
                    }
                    field.onToggled()
                }
            }

            23 -> {
                val payload: RecipeSearchFragment = payload as RecipeSearchFragment
                DisplayUtils.hideKeyboard(payload.activity)
                payload.removeChip(view)
                payload.loadRecipes(true)
            }
            24 -> {
                val payload: AgeFragment = payload as AgeFragment
                AppPreferences.putInt(payload.ageInput.text.toString().toInt(), "reg_age")
                payload.onContinue()
            }
            25 -> {
                (payload  as GoogleSignInFragment).startSignIn()
            }

            26 -> {
                val v1          : ShopListAdapter = payload as ShopListAdapter
                val insertRemoveNotifier = v1.notifier
                val mealsCount: Int = v1.listState!!.items.size - 1
                val toggled: Boolean = v1.showItems
                v1.showItems = !toggled
                if (!toggled) {
                    v1.insertRange(1, mealsCount)
                } else {
                    insertRemoveNotifier.removeRange(1, mealsCount)
                }
                insertRemoveNotifier.changeRange(0, 1)
            }

            27 -> {
                val payload: ShopListFragment = payload as ShopListFragment
                val dialog          = X2.b_2(payload.activity)
                dialog.s(R.string.delete_shop_list_message)
                dialog.p()
                dialog.r(android.R.string.yes, ActionClickListener(payload, 8))
                dialog.q(android.R.string.no, DialogButtonListener(2))
                dialog.n()
            }

            else -> {
                val activity = payload as SurveyActivity
                activity.onBackPressed()
            }
        }
    }


    val kind: Int
    val payload: Any?
}
