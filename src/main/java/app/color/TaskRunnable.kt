package app.color

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.app.job.JobParameters
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.K_2
import com.a2t.a2tlib.content.ProgressDialogFactory
import com.a2t.a2tlib.views.text.HtmlTextViewWrapper
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.api.APIResponses
import com.pelrolor.ixdato.api.model.shoplist.Ingredient
import com.pelrolor.ixdato.gamingdb.GamingOperationDatabase
import com.pelrolor.ixdato.home.HomeActivity
import com.bumptech.glide.e_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.R
import com.google.android.material.datepicker.A_2
import com.google.android.material.datepicker.x_2
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.core.ActivityScope
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import app.base.UserSession
import app.crash.DbCallback
import app.db.schema.UserDao
import app.db.schema.UserDaoImpl
import app.device.ui.BluetoothScanFragment
import app.device.ui.DeviceStatusFragment
import onboarding.ConditionsCallback
import channel.ProducerScope
import component.BaseActivity
import component.ForgotPasswordHelper
import data.DaoCall
import detail.DetailScreen
import executor.SerialExecutor
import room.RoomDatabase
import shopdb.ToggleDoneTask
import shoplist.ShopListCallback
import shoplist.ShopListViewModel
import transaction.FragmentTransactions
import java.util.Date

/**
 * One Runnable that dispatches on kind. The types of target and argument depend on kind, and a
 * mismatch throws ClassCastException when run, not when constructed.
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as TypedArrayHelper).onFontRetrieved(argument as Typeface?)
            1 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters?
                JobInfoSchedulerService.a
                // false tells the scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }

            2 -> {
                val fragment = target as BluetoothScanFragment
                val device = argument as BluetoothDevice
                val container = fragment.container
                // If the fragment's container is gone, the device screen is not opened and the
                // device is dropped.
                if (container != null) {
                    val from = fragment.childFragmentManager
                    val fragmentTransaction = FragmentTransactions.beginTransaction(from, from)

                    fragmentTransaction.f(
                        2130772016,
                        2130772015,
                        2130772014,
                        2130772017
                    )

                    val containerId = container.id
                    // getName can return null, for example without a cached name or permission, so
                    // a fallback label is shown.
                    val deviceName = device.name ?: "Unknown Device"
                    val fragment2 = DeviceStatusFragment()
                    val args = Bundle()
                    // The device status screen receives the name only, under the "deviceName" key,
                    // not the device itself.
                    args.putString("deviceName", deviceName)
                    fragment2.arguments = args

                    fragmentTransaction.e(fragment2, containerId)
                    fragmentTransaction.c(null)
                    fragmentTransaction.h(false)
                }
            }

            3 -> {
                val deviceConnectedCallback = target as DeviceStatusFragment
                val connectedDevice = argument as BluetoothDevice
                val context = deviceConnectedCallback.requireContext()
                val connectedText = deviceConnectedCallback.getString(2131886278)
                val deviceName = connectedDevice.name ?: "Unknown"
                Toast.makeText(context, "$connectedText: $deviceName", Toast.LENGTH_SHORT).show()

                // Navigate back
                val activity = deviceConnectedCallback.activity
                // The activity is null once the fragment has detached, in which case only the
                // toast is shown.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            4 -> {
                val user = target as UserSession
                val userDao = argument as UserDao
                val user1 = user.user
                val userDaoImpl = userDao as UserDaoImpl
                e_2.M(userDaoImpl.database, false, true, DbCallback(1, userDaoImpl, user1))
            }

            5 -> {
                val activity = target as BaseActivity
                val callback = argument as ForgotPasswordHelper
                activity.addObserverForBackInvoker(callback)
            }

            6 -> {
                // The inner fields of watcher are used as they stand: a is the layout that gets
                // the error text, and c formats today's date.
                val watcher = target as x_2
                val inputText = argument as String
                val textInputLayout = watcher.a
                val format = watcher.c
                val context = textInputLayout.context
                val message = context.getString(R.string.mtrl_picker_invalid_format)
                val useText = context.getString(R.string.mtrl_picker_invalid_format_use)
                // Spaces become non-breaking so the entered text and the example date are not
                // split across lines in the error.
                val validText = inputText.replace(' ', '\u00A0')
                val useFormat = String.format(useText, validText)
                val exampleText = context.getString(R.string.mtrl_picker_invalid_format_example)
                val todayString =
                    format.format(Date(A_2.d().timeInMillis)).replace(' ', '\u00A0')
                val exampleFormat = String.format(exampleText, todayString)
                // Three lines: the invalid-format message, the echoed input and an example built
                // from today's date.
                textInputLayout.error = "$message\n$useFormat\n$exampleFormat"
                watcher.q.getError()
                watcher.p.a()
            }

            7 -> {
                val userMetadata = target as UserMetadata
                val list = argument as List<*>?
                UserMetadata.b(userMetadata, list)
            }

            8 -> {
                val fragment = target as K_2
                val runnable = argument as Runnable?
                ActivityScope.a(fragment, runnable)
            }

            9 -> {
                val activity = target as Activity
                val runnable = argument as Runnable?
                ActivityScope.b(activity, runnable)
            }

            10 -> {
                val firestoreClient = target as FirestoreClient
                val taskCompletionSource = argument as TaskCompletionSource<*>?
                FirestoreClient.s(firestoreClient, taskCompletionSource)
            }

            11 -> {
                val firestoreClient = target as FirestoreClient
                val user = argument as com.google.firebase.firestore.auth.User?
                FirestoreClient.u(firestoreClient, user)
            }

            12 -> {
                val firestoreClient = target as FirestoreClient
                val objectRef = argument as List<*>?
                FirestoreClient.q(objectRef, firestoreClient)
            }

            13 -> {
                val deviceCacheManager = target as DeviceCacheManager
                val context = argument as Context?
                DeviceCacheManager.a(deviceCacheManager, context)
            }

            14 -> {
                val appStartTrace = target as AppStartTrace
                val traceMetricBuilder = argument as TraceMetric.Builder?
                AppStartTrace.a(appStartTrace, traceMetricBuilder)
            }

            15 -> {
                val remoteConfigUpdateRegistration =
                    target as ProducerScope
                val configUpdate = argument as ConfigUpdate?
                `RemoteConfigKt$configUpdates$1$registration$1`.a(
                    remoteConfigUpdateRegistration,
                    configUpdate
                )
            }

            16 -> {
                val homeActivity = target as HomeActivity
                val uri = argument as Uri?
                HomeActivity.TAB_ARRAY_INDEX
                IxdatoApplication.handleDeepLink(homeActivity, uri, false)
            }

            17 -> {
                val gamingDatabase =
                    target as GamingOperationDatabase
                val gamingOperationList = argument as List<*>?
                val gamingOperationDao = gamingDatabase.gamingOperationDao()
                e_2.M(
                    gamingOperationDao.first as RoomDatabase?,
                    false,
                    true,
                    DaoCall(gamingOperationDao, gamingOperationList, 0)
                )
            }

            // The next queued task is scheduled even if this one throws, and the exception still
            // propagates. Kind 22 does the same with target and argument swapped.
            18 -> {
                val serialExecutor = target as SerialExecutor
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }

            19 -> {
                val fragment = target as DetailScreen
                val scrollView = argument as View
                // Animates the scroll container so the given view's top edge becomes the scroll
                // position, over 700 ms.
                val anim = ObjectAnimator.ofInt(
                    fragment.scrollContainer,
                    "scrollY",
                    scrollView.top
                )
                anim.duration = 700
                anim.start()
            }

            20 -> {
                // The dialog always comes from target and the activity from argument, which is the
                // Toast's context.
                val dialog = argument.let { target as ProgressDialog? }
                val context = argument as Activity?
                ProgressDialogFactory.dismiss(dialog)
                Toast.makeText(
                    context,
                    2131886270,
                    Toast.LENGTH_LONG
                )
                    .show()
            }

            21 -> {
                val conditionsCallback = target as ConditionsCallback
                val conditionsConfig = argument as APIResponses.ConditionsConfig
                val fragment = conditionsCallback.fragment
                // Conditions text goes to titleText and the title goes to subtitleText.
                HtmlTextViewWrapper.loadHtml(
                    fragment.titleText,
                    conditionsConfig.conditions,
                    true
                )
                fragment.subtitleText.setText(conditionsConfig.title)
            }

            22 -> {
                val runnable = target as Runnable
                val serialExecutor = argument as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }

            23 -> {
                val viewModelIngredient =
                    target as ShopListViewModel
                val ingredientItem = argument as Ingredient
                val ingredientDao =
                    viewModelIngredient.database.ingredientDao()
                val ingredientItemId = ingredientItem.itemId
                // Writes the inverse of the item's current done flag, so running this twice
                // restores the original state.
                val ingredientDone = !ingredientItem.done
                e_2.M(
                    ingredientDao.primaryRef as RoomDatabase?,
                    false, true,
                    ToggleDoneTask(
                        ingredientDone,
                        ingredientItemId
                    )
                )
            }

            else -> {
                val callback = target as ShopListCallback
                val shopList = argument as List<*>?
                val shopListDao = callback.viewModel.database.shopListDao()
                e_2.M(
                    shopListDao.db as RoomDatabase?,
                    false,
                    true,
                    DbCallback(7, shopListDao, shopList)
                )
            }
        }
    }
}
