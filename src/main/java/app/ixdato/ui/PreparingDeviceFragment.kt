/*
 * Screen shown while the sensor device gets ready. It registers itself as the Bluetooth callback
 * of the shared device manager and reacts to events by replacing the content of the parent
 * BluetoothScanFragment's inner container. Cassette insertion moves on to CalibrationFragment. A
 * timeout, error, disconnection or pump failure shows an ErrorMessageFragment with matching texts,
 * then detaches the listener and sends a control-pipe command. Every transition uses the same
 * slide animations, joins the back stack and commits allowing state loss, and changes no screen
 * when the parent is not a BluetoothScanFragment.
 */
package app.ixdato.ui

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.device.ui.BluetoothScanFragment
import com.pelrolor.ixdato.R
import app.util.StringUtils2
import timber.log.Timber
import unnamed.BluetoothCallback
import unnamed.PotassiumIonRenalyseSensorDeviceManager as PotassiumSensorDeviceManager

class PreparingDeviceFragment : Fragment(), BluetoothCallback {
    /**
     * Set in onCreate; null only before then.
     */
    var controller: PotassiumSensorDeviceManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.luxeon, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PotassiumSensorDeviceManager.instance
        controller = PotassiumSensorDeviceManager.getInstance(requireContext())
        // Registered in onCreate and again in onResume, so the fragment takes the listener back if
        // another listener replaced it in between.
        controller!!.listener = this
    }

    override fun onResume() {
        super.onResume()
        controller?.listener = this
    }

    override fun onCassetteInserted() {
        Timber.Forest.d("PreparingDeviceFragment: cassetteInserted called")
        // The safe cast yields null under any other parent, and then no transition happens.
        val scanFragment = parentFragment as? BluetoothScanFragment
        if (scanFragment != null) {
            val transaction = StringUtils2.beginAnimatedTransaction(scanFragment.childFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            transaction.replace(R.id.inner_fragment_container, CalibrationFragment())
            transaction.addToBackStack(null)
            // Allowing state loss lets the commit go through after state is saved instead of
            // throwing, at the cost of the change possibly being lost on restore.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDeviceFound(device: BluetoothDevice) {}

    override fun onInsertCassette() {}

    override fun onTimeout() {
        // Replace PreparingDeviceFragment with an ErrorMessageFragment
        val scanFragment = parentFragment as? BluetoothScanFragment
        if (scanFragment != null) {
            val transaction = StringUtils2.beginAnimatedTransaction(scanFragment.childFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            // Title, message, button text and image go to the error fragment as arguments under
            // the arg_ keys.
            val title = getString(2131886625)
            val message = getString(2131886624)
            val buttonText = getString(R.string.message_button_text)
            val errorFragment = ErrorMessageFragment()
            val bundle = Bundle()
            bundle.putString("arg_title", title)
            bundle.putString("arg_message", message)
            bundle.putString("arg_button_text", buttonText)
            bundle.putInt("arg_image_res", R.drawable.ic_error_message)
            errorFragment.arguments = bundle
            transaction.replace(R.id.inner_fragment_container, errorFragment)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
        // Runs even when no transition was made.
        stopPipeCallbacks()
    }

    private fun stopPipeCallbacks() {
        // The listener is cleared before the command is sent, so no later callback reaches this
        // fragment.
        controller?.listener = null
        controller?.writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01, 0x07))
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        // A disconnection is handled like the pump failure and shows the scan-not-detected texts.
        onPumpCannotGoHome()
    }

    override fun onPumpCannotGoHome() {
        val scanFragment = parentFragment as? BluetoothScanFragment
        if (scanFragment != null) {
            val transaction = StringUtils2.beginAnimatedTransaction(scanFragment.childFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            // Replace child with ErrorMessageFragment
            val title = getString(R.string.scan_not_detected_title)
            val message = getString(R.string.scan_not_detected_content)
            val buttonText = getString(R.string.message_button_text)
            val errorFragment = ErrorMessageFragment()
            val bundle = Bundle()
            bundle.putString("arg_title", title)
            bundle.putString("arg_message", message)
            bundle.putString("arg_button_text", buttonText)
            bundle.putInt("arg_image_res", R.drawable.ic_error_message)
            errorFragment.arguments = bundle
            transaction.replace(R.id.inner_fragment_container, errorFragment)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
        stopPipeCallbacks()
    }

    /**
     * Low-battery, calibration and measurement events are ignored on this screen.
     */
    override fun onLowBattery() {
    }

    override fun onCalibration1Complete() {
    }

    override fun onCalibration2Complete() {
    }

    override fun onMeasurementsComplete() {
    }

    override fun onError() {
        // Replace PreparingDeviceFragment with an ErrorMessageFragment
        val scanFragment = parentFragment as? BluetoothScanFragment
        if (scanFragment != null) {
            val transaction = StringUtils2.beginAnimatedTransaction(scanFragment.childFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            val title = getString(2131886611)
            val message = getString(2131886610)
            val buttonText = getString(R.string.message_button_text)
            val errorFragment = ErrorMessageFragment()
            val bundle = Bundle()
            bundle.putString("arg_title", title)
            bundle.putString("arg_message", message)
            bundle.putString("arg_button_text", buttonText)
            bundle.putInt("arg_image_res", R.drawable.ic_error_message)
            errorFragment.arguments = bundle
            transaction.replace(R.id.inner_fragment_container, errorFragment)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
        stopPipeCallbacks()
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager outlives this screen: a callback after it is gone would reach a detached
        // fragment.
        if (controller?.listener === this) controller?.listener = null
    }
}
