/*
 * Bundles many deferred actions into one Runnable. A caller posts a TaskRunnable2 with a target
 * and a taskId, and run casts target to the type that taskId expects, so a mismatched pair throws
 * ClassCastException. The ids cover the BLE write queue drain, delayed service discovery, fragment
 * back navigation, blocking Room database work, listener removal and a done callback. Ids without
 * their own branch treat target as a nullable ProgressDialog and show it only if it is not already
 * showing.
 */
package unnamed

import android.app.ProgressDialog
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import androidx.room.util.performBlocking
import app.continuation.DatabaseTask
import app.crash.DbCallback
import com.a2t.a2tlib.tools.DoneCallback
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.api.APIBodies
import com.pelrolor.ixdato.api.model.User
import com.pelrolor.ixdato.recipesdb.RecipeDatabase
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase
import com.pelrolor.ixdato.userdb.UserDatabase
import com.google.firebase.firestore.ListenerRegistration
import app.device.ui.ConnectingFragment
import app.db.schema.UserDao
import app.db.schema.UserQuery
import app.base.UserSession
import app.ixdato.ui.ErrorMessageFragment
import app.ixdato.ui.PotassiumResultFragment

// Runs one of several deferred actions on target, selected by taskId.
class TaskRunnable2(val target: Any?, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Drains BleManager.pendingWrites one entry per run. It removes the head and writes it
            // with immediate true so it is not queued again. It then either clears the handler
            // when the queue is empty or posts itself again after writeDelaySeconds and stores the
            // new handler.
            0 -> {
                val bleManager = target as BleManager
                // With nothing left to write, only the drain marker is cleared.
                if (bleManager.pendingWrites.isEmpty()) {
                    bleManager.cancelWriteQueue()
                    return
                }
                val write = bleManager.pendingWrites.removeAt(0)
                bleManager.writeCharacteristic(write.characteristic.getUuid(), write.data, true)
                if (bleManager.pendingWrites.isEmpty()) {
                    bleManager.cancelWriteQueue()
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        TaskRunnable2(bleManager, 0),
                        (bleManager.writeDelaySeconds * 1000.0f).toLong()
                    )
                    bleManager.handler = handler
                }
            }

            // Posted by GattEventHandler one second after a connect.
            1 -> {
                (target as BluetoothGatt).discoverServices()
            }

            4 -> {
                (target as PotassiumIonRenalyseSensorDeviceManager).subscribeToControlPipe()
            }

            // A fragment with no activity makes this a no-op.
            5 -> {
                (target as ErrorMessageFragment).getActivity()?.getOnBackPressedDispatcher()?.onBackPressed()
            }

            6 -> {
                (target as PotassiumResultFragment).getActivity()?.getOnBackPressedDispatcher()?.onBackPressed()
            }

            9 -> {
                val subscriptionData = target as APIBodies.SubscriptionData
                val userDao = UserDatabase.getInstance(IxdatoApplication.instance).userDao() as UserDao
                // Runs DbCallback(2, ...) through Room's performBlocking on the user database,
                // with the DAO and subscription data as its inputs.
                performBlocking(
                    userDao.database,
                    false,
                    true,
                    DbCallback(2, userDao, subscriptionData)
                )
            }

            10 -> {
                val provider = (target as ConnectingFragment).bluetoothManager
                // Does nothing when the fragment has no bluetoothManager.
                provider?.writeToControlPipe(byteArrayOf(-118, 2, 0, 1, 0))
            }

            11 -> {
                performBlocking(
                    (target as UserDao).database,
                    false,
                    true,
                    DatabaseTask(2)
                )
            }

            12 -> {
                val session = target as UserSession
                val userId = UserSession.getUserId()
                val query = UserQuery(userId, 0)
                val roomDatabase = (UserDatabase.getInstance(IxdatoApplication.instance).userDao() as UserDao).database
                // Looks up the current user by id with a blocking call; a null result leaves
                // session.user unchanged.
                val user = performBlocking(roomDatabase, true, false, query) as User?
                if (user != null) {
                    session.user = user
                }
            }

            13 -> {
                (target as ShopListDatabase).clearAllTables()
            }

            14 -> {
                (target as RecipeDatabase).clearAllTables()
            }

            15 -> {
                (target as UserDatabase).clearAllTables()
            }

            20 -> {
                (target as ListenerRegistration).remove()
            }

            24 -> {
                (target as DoneCallback).done()
            }

            else -> {
                (target as ProgressDialog?)?.takeUnless { it.isShowing() }?.show()
            }
        }
    }
}
