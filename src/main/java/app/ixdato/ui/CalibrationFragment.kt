/*
 * Drives the two-step sensor calibration screen: it registers itself as listener of the shared
 * potassium sensor device manager, shows the step-one prompt and reacts to the manager's
 * callbacks. Calibration callbacks are handed to the main thread as CalibrationStep runnables,
 * which update calibrationState and the views. Measurement completion, timeout, error and pump
 * failure each swap the parent BluetoothScanFragment's inner container for a feedback or error
 * screen. Each of them then detaches the listener and writes the same three-byte command to the
 * control pipe. The listener is attached in onCreate and again in onResume, and cleared by those
 * four callbacks and in onDestroy.
 */
package app.ixdato.ui

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrolor.ixdato.R

import app.device.ui.BluetoothScanFragment
import app.device.ui.FeedbackFragment
import app.util.StringUtils2
import unnamed.BluetoothCallback
import unnamed.PotassiumIonRenalyseSensorDeviceManager as PotassiumSensorDeviceManager

class CalibrationFragment : Fragment(), BluetoothCallback {

    /**
     * Set in onCreate from getInstance, so every null-safe call on it below does nothing before
     * that point.
     */
    var scanner: PotassiumSensorDeviceManager? = null
    lateinit var startCalibrationContainer: View
    lateinit var startCalibrationTextView: TextView
    lateinit var buttonProgressBar: ProgressBar
    lateinit var mainInstructionTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var calibrationImageView: ImageView
    /**
     * Starts at 1, is set to 2 by CalibrationStep step 0 after the first calibration and to 3 by
     * step 1 after the second.
     */
    var calibrationState = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set before any view exists; onResume sets it again because the terminal
        // callbacks below null it.
        scanner = PotassiumSensorDeviceManager.getInstance(requireContext()).apply {
            listener = this@CalibrationFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_calibration, container, false)

        // The !! makes a missing id in fragment_calibration fail at once with a
        // NullPointerException instead of at first use of the lateinit field.
        startCalibrationContainer = view.findViewById(R.id.startCalibration)!!
        startCalibrationTextView = view.findViewById(R.id.btnText)!!
        buttonProgressBar = view.findViewById(R.id.buttonProgressBar)!!

        mainInstructionTextView = view.findViewById(R.id.infoMessage)!!
        calibrationImageView = view.findViewById(R.id.infoImage)!!
        titleTextView = view.findViewById(R.id.infoTitle)!!

        titleTextView.text = getString(R.string.step_one_title)
        startCalibrationTextView.text = getString(R.string.calibrate)
        mainInstructionTextView.text = getString(R.string.new_manip_instruction_prompt)
        buttonProgressBar.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener carries code 2; CalibrationStep step 2 triggers it through performClick, so
        // a user tap and the automatic advance one second after the first calibration run the same
        // handler.
        startCalibrationContainer.setOnClickListener(DispatchClickListener(this, 2))
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        onError()
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        // no-op
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        // no-op
    }

    override fun onLowBattery() {
        // no-op
    }

    override fun onMeasurementsComplete() {
        // If the parent is not a BluetoothScanFragment the cast yields null and no screen change
        // happens, but the listener is still detached and the command still written.
        val fragment = parentFragment as? BluetoothScanFragment
        val fragmentManager = fragment?.childFragmentManager
        if (fragmentManager != null) {
            // beginAnimatedTransaction receives the four animation ids and returns the transaction
            // that this apply block fills and commits on the parent's child fragment manager.
            StringUtils2.beginAnimatedTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).apply {
                replace(R.id.inner_fragment_container, FeedbackFragment())
                // Adding to the back stack lets back navigation pop the replacement and return to
                // this calibration screen.
                addToBackStack(null)
                // commitAllowingStateLoss does not throw IllegalStateException when a device
                // callback arrives after the activity saved its state; the change may then be lost
                // on restore.
                commitAllowingStateLoss()
            }
        }

        // detach the listener and send the control command to the sensor
        scanner?.listener = null
        // Because the listener is cleared first, no later callback from the manager reaches this
        // fragment until onResume sets it again.
        scanner?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x07))
    }

    override fun onTimeout() {
        val fragment = parentFragment as? BluetoothScanFragment
        val fragmentManager = fragment?.childFragmentManager
        if (fragmentManager != null) {
            StringUtils2.beginAnimatedTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).apply {
                val title = getString(R.string.manip_wait_fail_title)
                val message = getString(R.string.manip_wait_fail_message)
                val buttonText = getString(R.string.error_try_again)
                // ErrorMessageFragment reads these four keys in onCreateView, so the literal key
                // strings here must match its private constants.
                val errorFragment = ErrorMessageFragment()
                val args = Bundle()
                args.putString("arg_title", title)
                args.putString("arg_message", message)
                args.putString("arg_button_text", buttonText)
                args.putInt("arg_image_res", R.drawable.manip_wait_fail)
                errorFragment.arguments = args

                replace(R.id.inner_fragment_container, errorFragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }

        // detach the listener and send the control command to the sensor
        scanner?.listener = null
        scanner?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x07))
    }

    /**
     * Same flow as onTimeout, differing only in the title and message strings.
     */
    override fun onError() {
        val fragment = parentFragment as? BluetoothScanFragment
        val fragmentManager = fragment?.childFragmentManager
        if (fragmentManager != null) {
            StringUtils2.beginAnimatedTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).apply {
                val title = getString(R.string.sensor_device_error_title)
                val message = getString(R.string.sensor_device_error_message)
                val buttonText = getString(R.string.error_try_again)
                val errorFragment = ErrorMessageFragment()
                val args = Bundle()
                args.putString("arg_title", title)
                args.putString("arg_message", message)
                args.putString("arg_button_text", buttonText)
                args.putInt("arg_image_res", R.drawable.manip_wait_fail)
                errorFragment.arguments = args

                replace(R.id.inner_fragment_container, errorFragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }

        // detach the listener and send the control command to the sensor
        scanner?.listener = null
        scanner?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x07))
    }

    /**
     * Same flow as onTimeout, differing only in the title and message strings.
     */
    override fun onPumpCannotGoHome() {
        val fragment = parentFragment as? BluetoothScanFragment
        val fragmentManager = fragment?.childFragmentManager
        if (fragmentManager != null) {
            StringUtils2.beginAnimatedTransaction(fragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).apply {
                val title = getString(R.string.sensor_failure_title)
                val message = getString(R.string.sensor_failure_message)
                val buttonText = getString(R.string.error_try_again)
                val errorFragment = ErrorMessageFragment()
                val args = Bundle()
                args.putString("arg_title", title)
                args.putString("arg_message", message)
                args.putString("arg_button_text", buttonText)
                args.putInt("arg_image_res", R.drawable.manip_wait_fail)
                errorFragment.arguments = args

                replace(R.id.inner_fragment_container, errorFragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }

        // detach the listener and send the control command to the sensor
        scanner?.listener = null
        scanner?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x07))
    }

    override fun onCassetteInserted() {
        // no-op
    }

    override fun onCalibration2Complete() {
        // runOnUiThread runs the step at once when already on the main thread and posts it
        // otherwise, so the views are touched only there; requireActivity throws
        // IllegalStateException if the fragment is detached.
        requireActivity().runOnUiThread(CalibrationStep(this, 1))
    }

    override fun onInsertCassette() {
        // no-op
    }

    override fun onCalibration1Complete() {
        // Step 0 records state 2 and schedules the automatic button click one second later.
        requireActivity().runOnUiThread(CalibrationStep(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Restores callbacks that a terminal callback cleared while this screen was away.
        scanner?.listener = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager outlives this screen: a callback after it is gone would reach a detached
        // fragment.
        if (scanner?.listener === this) scanner?.listener = null
    }
}
