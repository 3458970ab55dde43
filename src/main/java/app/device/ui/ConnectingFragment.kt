/*
 * Shows that a chosen device is connecting and, while resumed as the device manager's listener,
 * moves on to the next screen when a connection result arrives. onDeviceConnected swaps in a
 * DeviceStatusFragment named after the device and schedules TaskRunnable2 two seconds later.
 * onDeviceDisconnected, onError, onTimeout and onPumpCannotGoHome each swap in an
 * ErrorMessageFragment, then clear the listener and write the same three bytes to the control
 * pipe. onPause clears the listener only if it is still this fragment. The other callbacks are
 * empty.
 */
package app.device.ui

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ixdato.ui.ErrorMessageFragment
import com.pelrolor.ixdato.R
import unnamed.BluetoothCallback
import unnamed.PotassiumIonRenalyseSensorDeviceManager as PotassiumSensorDeviceManager
import timber.log.Timber
import unnamed.TaskRunnable2

/**
 * Shows connection progress for one device. Navigation goes through the parent
 * BluetoothScanFragment's child fragment manager, replacing R.id.inner_fragment_container there; under any other
 * parent every transition is a no-op.
 */
class ConnectingFragment : Fragment(), BluetoothCallback {
    private lateinit var statusTextView: TextView
    /**
     * Set in onCreate; this fragment registers itself as its listener in onResume.
     */
    var bluetoothManager: PotassiumSensorDeviceManager? = null
    /**
     * Read from the "deviceName" argument that BluetoothScanFragment supplies when a row is
     * tapped; it stays null if the argument is absent.
     */
    private var deviceName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceName = arguments?.getString("deviceName")
        bluetoothManager = PotassiumSensorDeviceManager.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_connecting, container, false)
        // The !! makes inflation fail at once if the layout lacks these ids.
        statusTextView = view.findViewById(R.id.textViewStatus)!!
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)!!

        statusTextView.text = getString(R.string.connecting_to_device, deviceName)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Replaces whatever listener was set before, such as the scan fragment, so scan and
        // connection callbacks now arrive here.
        bluetoothManager?.listener = this
    }

    override fun onPause() {
        super.onPause()
        // The identity check leaves alone a listener registered by another fragment since, so only
        // this fragment's own registration is cleared.
        if (bluetoothManager?.listener === this) {
            bluetoothManager?.listener = null
        }
    }

    override fun onDeviceFound(device: BluetoothDevice) {}

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        // A disconnect while connecting is shown with the connection failure screen.
        onError()
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        Timber.d("ConnectingFragment: Connected to device: ${device.name}")

        // The name comes from the device rather than the argument, with the same "Unknown Device"
        // fallback the scan fragment uses.
        val deviceName = device.name ?: "Unknown Device"

        val deviceStatusFragment = DeviceStatusFragment().apply {
            arguments = Bundle().apply {
                putString("deviceName", deviceName)
            }
        }

        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            ?.replace(R.id.inner_fragment_container, deviceStatusFragment)
            ?.addToBackStack(null)
            ?.commit()

        // Posted on a new Handler, so it still runs two seconds later even if this fragment has
        // been replaced; nothing here cancels it.
        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable2(this, 10), 2000)
    }

    override fun onLowBattery() {

    }

    /**
     * Each error handler swaps in an ErrorMessageFragment that differs only in its title and message
     * resources, then detaches from the manager.
     */
    override fun onPumpCannotGoHome() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            // The measurement error title and message are the only things that set this screen
            // apart from the other error handlers.
            val title = getString(R.string.measurement_error_title)
            val message = getString(R.string.measurement_error_message)
            val buttonText = getString(R.string.ok)
            val errorMessageFragment = ErrorMessageFragment()
            errorMessageFragment.arguments = Bundle().apply {
                putString("arg_title", title)
                putString("arg_message", message)
                putString("arg_button_text", buttonText)
                putInt("arg_image_res", R.drawable.warning)
            }
            // Replacing with addToBackStack lets the back button return to the previous fragment
            // in the inner container.
            transaction.replace(R.id.inner_fragment_container, errorMessageFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }

        // Stop receiving callbacks, then send the command bytes to the device
        bluetoothManager?.listener = null
        // onTimeout and onError write these same bytes.
        bluetoothManager?.writeToControlPipe(byteArrayOf(-118, 1, 7))
    }

    override fun onTimeout() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            // Timeout title and message for when the manager reports that the connection timed
            // out.
            val title = getString(R.string.connection_timeout_title)
            val message = getString(R.string.connection_timeout_message)
            val buttonText = getString(R.string.ok)
            val errorMessageFragment = ErrorMessageFragment()
            errorMessageFragment.arguments = Bundle().apply {
                putString("arg_title", title)
                putString("arg_message", message)
                putString("arg_button_text", buttonText)
                putInt("arg_image_res", R.drawable.warning)
            }
            transaction.replace(R.id.inner_fragment_container, errorMessageFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }

        // Stop receiving callbacks, then send the command bytes to the device
        bluetoothManager?.listener = null
        bluetoothManager?.writeToControlPipe(byteArrayOf(-118, 1, 7))
    }

    /**
     * Also reached from onDeviceDisconnected.
     */
    override fun onError() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            // The connection failure title and message, shown both for errors and for disconnects.
            val title = getString(R.string.connection_failure_title)
            val message = getString(R.string.connection_failure_message)
            val buttonText = getString(R.string.ok)
            val errorMessageFragment = ErrorMessageFragment()
            errorMessageFragment.arguments = Bundle().apply {
                putString("arg_title", title)
                putString("arg_message", message)
                putString("arg_button_text", buttonText)
                putInt("arg_image_res", R.drawable.warning)
            }
            transaction.replace(R.id.inner_fragment_container, errorMessageFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }

        // Stop receiving callbacks, then send the command bytes to the device
        bluetoothManager?.listener = null
        // The listener is cleared and the bytes are written even when the parent isn't a
        // BluetoothScanFragment and the screen did not change.
        bluetoothManager?.writeToControlPipe(byteArrayOf(-118, 1, 7))
    }

    override fun onCassetteInserted() {
    }

    override fun onInsertCassette() {
    }

    override fun onCalibration1Complete() {
    }

    override fun onCalibration2Complete() {
    }

    override fun onMeasurementsComplete() {
    }


}
