/*
 * Runs one deferred action chosen by kind, on a target with one argument, so a single Runnable
 * class can be posted for a font callback, fragment navigation, UI updates and database writes.
 * Each branch casts target and argument to the types that branch expects, so whoever creates the
 * runnable must pair the kind with matching objects. The database branches wrap their work in a
 * task object and hand it to Room's performBlocking against the DAO's database, always with the
 * flags false and true. Any kind without its own branch falls through to the shop-list write at
 * the end.
 */
package app.color

import androidx.core.content.res.ResourcesCompat.FontCallback as TypedArrayHelper
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.a2t.a2tlib.content.ProgressDialogFactory
import com.a2t.a2tlib.views.text.HtmlTextViewWrapper
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.api.APIResponses
import com.pelrolor.ixdato.api.model.shoplist.Ingredient
import com.pelrolor.ixdato.gamingdb.GamingOperationDatabase
import com.pelrolor.ixdato.home.HomeActivity
import com.pelrolor.ixdato.R
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.base.UserSession
import app.crash.DbCallback
import app.db.schema.UserDao
import app.device.ui.BluetoothScanFragment
import app.device.ui.DeviceStatusFragment
import onboarding.ConditionsCallback
import data.DaoCall
import shopdb.ToggleDoneTask
import shoplist.ShopListCallback
import shoplist.ShopListViewModel
import app.util.StringUtils2

class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        // Kinds without a branch, such as 1, reach else, which expects a ShopListCallback and a
        // list.
        when (kind) {
            0 -> (target as TypedArrayHelper).onFontRetrieved(argument as Typeface)

            2 -> {
                val fragment = target as BluetoothScanFragment
                val device = argument as BluetoothDevice
                val container = fragment.container
                // Without a container view nothing is shown and the device is ignored.
                if (container != null) {
                    val from = fragment.childFragmentManager
                    val fragmentTransaction = StringUtils2.beginTransaction(from, from)

                    // Enter and exit animations for going forward, then the pop pair used when the
                    // back stack is popped.
                    fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )

                    val containerId = container.id
                    // A null device name falls back to a fixed label, which reaches the status
                    // fragment through its arguments bundle.
                    val deviceName = device.name ?: "Unknown Device"
                    val fragment2 = DeviceStatusFragment()
                    val args = Bundle()
                    args.putString("deviceName", deviceName)
                    fragment2.arguments = args

                    fragmentTransaction.replace(containerId, fragment2)
                    // Adding to the back stack lets kind 3's back dispatch return to the scan
                    // screen.
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                }
            }

            3 -> {
                val deviceConnectedCallback = target as DeviceStatusFragment
                val connectedDevice = argument as BluetoothDevice
                val context = deviceConnectedCallback.requireContext()
                val connectedText = deviceConnectedCallback.getString(2131886278)
                // The toast shows the resource text, a colon, then the device name, with Unknown
                // for a null name.
                val deviceName = connectedDevice.name ?: "Unknown"
                Toast.makeText(context, "$connectedText: $deviceName", Toast.LENGTH_SHORT).show()

                // Navigate back
                val activity = deviceConnectedCallback.activity
                // Back is dispatched only while the fragment has an activity; otherwise the toast
                // alone is shown.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            4 -> {
                val user = target as UserSession
                val userDao = argument as UserDao
                val user1 = user.user
                // The session's current user is written through the DAO's database by a DbCallback
                // carrying selector 1.
                performBlocking(userDao.database, false, true, DbCallback(1, userDao, user1))
            }

            16 -> {
                val homeActivity = target as HomeActivity
                val uri = argument as Uri
                HomeActivity.TAB_ARRAY_INDEX
                IxdatoApplication.handleDeepLink(homeActivity, uri, false)
            }

            17 -> {
                val gamingDatabase =
                    target as GamingOperationDatabase
                // The list may be null and is handed to DaoCall unchanged with selector 0.
                val gamingOperationList = argument as List<*>?
                val gamingOperationDao = gamingDatabase.gamingOperationDao()
                performBlocking(
                    gamingOperationDao.database,
                    false,
                    true,
                    DaoCall(gamingOperationDao, gamingOperationList, 0)
                )
            }

            20 -> {
                // target holds the dialog to dismiss, and argument is the activity used as the
                // toast's context.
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
                // The conditions text is rendered as HTML into the title view, while the config
                // title goes to the subtitle.
                HtmlTextViewWrapper.loadHtml(
                    fragment.titleText,
                    conditionsConfig.conditions,
                    true
                )
                fragment.subtitleText.setText(conditionsConfig.title)
            }

            23 -> {
                val viewModelIngredient =
                    target as ShopListViewModel
                val ingredientItem = argument as Ingredient
                val ingredientDao =
                    viewModelIngredient.database.getIngredientDao()
                val ingredientItemId = ingredientItem.itemId
                // The write stores the inverse of the item's current flag, so each run toggles it;
                // for example, done = false writes true.
                val ingredientDone = !ingredientItem.done
                performBlocking(
                    ingredientDao.primaryRef as RoomDatabase,
                    false, true,
                    ToggleDoneTask(
                        ingredientDone,
                        ingredientItemId
                    )
                )
            }

            else -> {
                // This fallback serves every kind without its own branch and writes the list
                // through the ingredient-type DAO with selector 7.
                val callback = target as ShopListCallback
                val shopList = argument as List<*>?
                val shopListDao = callback.viewModel.database.getIngredientTypeDao()
                performBlocking(
                    shopListDao.primary as RoomDatabase,
                    false,
                    true,
                    DbCallback(7, shopListDao, shopList)
                )
            }
        }
    }
}
