/*
 * Shows a connection status screen for one device and turns callbacks from the sensor device
 * manager into screen changes. The fragment registers itself as the manager's listener in onCreate
 * and again in onResume, and in onDestroy drops that registration only if it still holds it. A
 * connect callback leads to PreparingDeviceFragment through onInsertCassette. The pump, timeout,
 * low battery and error callbacks each show ErrorMessageFragment with their own strings, then
 * clear the listener and write a three-byte command to the control pipe.
 */
package app.device.ui

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ixdato.ui.ErrorMessageFragment
import app.ixdato.ui.PreparingDeviceFragment
import unnamed.BluetoothCallback
import unnamed.PotassiumIonRenalyseSensorDeviceManager as PotassiumSensorDeviceManager
import com.pelrolor.ixdato.R

class DeviceStatusFragment : Fragment(), BluetoothCallback {

    /**
     * Bound in onCreateView; it is lateinit, so reading it before the view exists throws.
     */
    lateinit var statusTextView: TextView
    /**
     * Comes from getInstance, the same call UploadingFragment uses; every use goes through a safe
     * call, so a null manager makes each call a no-op.
     */
    var bleManager: PotassiumSensorDeviceManager? = null
    /**
     * Null when the arguments or the "deviceName" key are missing; it is only used to format the
     * status text.
     */
    var deviceName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceName = arguments?.getString("deviceName")
        bleManager = PotassiumSensorDeviceManager.getInstance(requireContext())
        // Sets this fragment as the receiver of the manager's callbacks from creation on. onResume
        // sets it again, so the fragment takes the callbacks back if another listener was set
        // while it was paused.
        bleManager?.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(2131492978, container, false)
        statusTextView = view.findViewById(2131297352)!!
        val progressBar: ProgressBar = view.findViewById(2131297154)!!

        statusTextView.text = getString(2131886632, deviceName)

        return view
    }

    override fun onResume() {
        super.onResume()
        bleManager?.listener = this
    }

    override fun onCassetteInserted() {}

    override fun onCalibration1Complete() {}

    override fun onDeviceFound(device: BluetoothDevice) {}

    override fun onDeviceConnected(device: BluetoothDevice) {
        // The screen change is posted to the UI thread; once the fragment has no activity the safe
        // call skips it and the screen stays as it is.
        activity?.runOnUiThread {
            onInsertCassette() // go to PreparingDeviceFragment
        }
    }

    /**
     * The error screen appears only when the parent is a BluetoothScanFragment; otherwise the
     * transaction is skipped, but the listener is still cleared and the command is still written.
     */
    override fun onPumpCannotGoHome() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let {
            // commitAllowingStateLoss lets the switch go through after the activity has saved its
            // state, where commit would throw; the change may then be lost on restore. Back
            // navigation returns to this status screen.
            it.beginTransaction()
        .setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
                .replace(
                    2131296852,
                    ErrorMessageFragment().apply {
                        // ErrorMessageFragment is built from these arg_ keys. Title and message
                        // differ per callback, while the button text is the same on all four error
                        // paths.
                        arguments = Bundle().apply {
                            putString("arg_title", this@DeviceStatusFragment.getString(2131886614))
                            putString("arg_message", this@DeviceStatusFragment.getString(2131886613))
                            putString("arg_button_text", this@DeviceStatusFragment.getString(2131886612))
                            putInt("arg_image_res", 2131165424)
                        }
                    }
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        // Clearing the listener before writing keeps further callbacks away from a screen that has
        // already been replaced.
        bleManager?.listener = null
        // Kotlin bytes are signed, so the first byte is written as -118. This same command is sent
        // on the pump, timeout and error paths.
        bleManager?.writeToControlPipe(byteArrayOf(-118, 0x01, 0x07))
    }

    override fun onCalibration2Complete() {}

    override fun onTimeout() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let {
            it.beginTransaction()
        .setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
                .replace(
                    2131296852,
                    ErrorMessageFragment().apply {
                        arguments = Bundle().apply {
                            putString("arg_title", this@DeviceStatusFragment.getString(2131886625))
                            putString("arg_message", this@DeviceStatusFragment.getString(2131886624))
                            putString("arg_button_text", this@DeviceStatusFragment.getString(2131886612))
                            putInt("arg_image_res", 2131165424)
                        }
                    }
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        bleManager?.listener = null
        // The same control command as in onPumpCannotGoHome. Only the title and message strings
        // differ.
        bleManager?.writeToControlPipe(byteArrayOf(-118, 0x01, 0x07))
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {}

    /**
     * Unlike the other error paths, this one uses its own image and a command whose last byte is
     * 0x03 instead of 0x07.
     */
    override fun onLowBattery() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let {
            it.beginTransaction()
        .setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
                .replace(
                    2131296852,
                    ErrorMessageFragment().apply {
                        arguments = Bundle().apply {
                            putString("arg_title", this@DeviceStatusFragment.getString(2131886620))
                            putString("arg_message", this@DeviceStatusFragment.getString(2131886619))
                            putString("arg_button_text", this@DeviceStatusFragment.getString(2131886612))
                            putInt("arg_image_res", 2131165623)
                        }
                    }
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        bleManager?.listener = null
        // These bytes match the command UploadingFragment writes in its onCreate.
        bleManager?.writeToControlPipe(byteArrayOf(-118, 0x01, 0x03))
    }

    override fun onError() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let {
            it.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(
                    2131296852,
                    ErrorMessageFragment().apply {
                        arguments = Bundle().apply {
                            putString("arg_title", this@DeviceStatusFragment.getString(2131886611))
                            putString("arg_message", this@DeviceStatusFragment.getString(2131886610))
                            putString("arg_button_text", this@DeviceStatusFragment.getString(2131886612))
                            putInt("arg_image_res", 2131165424)
                        }
                    }
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        bleManager?.listener = null
        // The same control command as the pump and timeout paths.
        bleManager?.writeToControlPipe(byteArrayOf(-118, 0x01, 0x07))
    }

    override fun onMeasurementsComplete() {}

    /**
     * onDeviceConnected calls this too, and each call adds a back stack entry, so a connect
     * followed by a cassette callback pushes the preparing screen twice.
     */
    override fun onInsertCassette() {
        (parentFragment as? BluetoothScanFragment)?.childFragmentManager?.let {
            it.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(2131296852, PreparingDeviceFragment())
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The identity check leaves alone a listener that another screen set after this one, so
     * destroying this fragment does not cut that screen off.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The manager outlives this screen: a callback after it is gone would reach a detached
        // fragment.
        if (bleManager?.listener === this) bleManager?.listener = null
    }
}
