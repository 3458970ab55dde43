/*
 * Closes the device connection and uploads the session's results shortly after the screen shows.
 * onCreate takes the sensor manager, writes a control command and reads the feedback argument.
 * onResume copies the user id and the values of both calibration lists and the measurement list.
 * It then posts a task for 2000 ms later that disconnects and closes the GATT connection, clears
 * the client's cached state, tells the manager's listener and sends the data. onPause removes the
 * pending task, and uploadStarted keeps a later resume from posting it again once it has run.
 */
package app.device.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.UserSession
import callbacks.CallbackAction
import com.pelrolor.ixdato.helpers.sendBiometricsData
import unnamed.BluetoothCallback
import unnamed.PotassiumIonRenalyseSensorDeviceManager as PotassiumSensorDeviceManager

class UploadingFragment : Fragment() {

    var bleManager: PotassiumSensorDeviceManager? = null
    var feedback: String? = null
    /**
     * Posting on the main looper runs the task on the UI thread, where it may touch the fragment.
     */
    private val uploadHandler = Handler(Looper.getMainLooper())
    /**
     * Set inside the task, not when it is posted, so a pause within the 2000 ms cancels the task
     * and the next resume schedules it again.
     */
    private var uploadStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bleManager = PotassiumSensorDeviceManager.getInstance(requireContext())
        // These are the same bytes DeviceStatusFragment writes on low battery.
        bleManager?.writeToControlPipe(byteArrayOf(-118, 0x01, 0x03))
        feedback = arguments?.getString("arg_feedback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(2131492979, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (uploadStarted) return
        val userId = UserSession.getUserId()
        // Values are captured at resume, not when the task runs; a null manager or a null list
        // gives an empty list.
        val calibration1 = bleManager?.calibration1Results?.map { it.measurementValue } ?: emptyList()
        val calibration2 = bleManager?.calibration2Results?.map { it.measurementValue } ?: emptyList()
        val measurements = bleManager?.measurementResults?.map { it.measurementValue } ?: emptyList()

        // Cancelled when the fragment is paused and scheduled again on resume. The upload runs at
        // most once.
        uploadHandler.postDelayed({
            uploadStarted = true
            activity?.let { activity ->
                bleManager?.let { manager ->
                    val gattClient = manager.gattClient
                    // Without permissions the disconnect is skipped, but the upload below still
                    // goes out.
                    if (!gattClient.checkPermissions(activity)) {
                        Log.d("BluetoothManager", "\u26d4\ufe0f Permissions not granted. Cannot disconnect from device.")
                    } else {
                        val gatt = gattClient.gatt
                        if (gatt != null) {
                            gatt.disconnect()
                            gatt.close()
                            gattClient.gatt = null
                            gattClient.writableCharacteristics.clear()
                            gattClient.characteristicsByUuid.clear()
                            gattClient.pendingWrites.clear()
                            gattClient.cancelWriteQueue()
                            Log.d("BluetoothManager", "\u2705 Disconnected from device.")
                            gattClient.listener?.let { callback ->
                                val device = gatt.device
                                // The cast throws if the callback's target is not the sensor
                                // manager.
                                val listener = (callback.target as PotassiumSensorDeviceManager).listener
                                if (listener != null) {
                                    (listener as BluetoothCallback).onDeviceDisconnected(device)
                                }
                            } ?: Log.d("BluetoothManager", "\u26d4\ufe0f No active GATT to disconnect.")
                        } else {
                            Log.d("BluetoothManager", "\u26d4\ufe0f No active GATT to disconnect.")
                        }
                    }
                }
            }

            // Sent whatever happened with the disconnect. The answer opens the result screen, or
            // the error screen when there is none.
            sendBiometricsData(
                userId,
                calibration1,
                calibration2,
                measurements,
                feedback
            ) { if (isAdded) CallbackAction(this, 2)(it) }
        }, 2000)
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every callback and message of this handler, including the pending
        // upload.
        uploadHandler.removeCallbacksAndMessages(null)
    }
}
