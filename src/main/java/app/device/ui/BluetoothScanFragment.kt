/*
 * Lists nearby Bluetooth devices reported by a scan as tappable table rows, and drops each row
 * once its device stops being reported. onResume makes this fragment the device manager's listener
 * and clears old rows. It then starts an LE scan through the manager's gattClient unless that
 * client is already busy, and begins a removeStaleDevices sweep that repeats about once a second.
 * Each onDeviceFound call sets the device's expiry in the devices map to five seconds after now,
 * and the sweep drops expired entries along with their rows. Tapping a row opens a
 * ConnectingFragment in the inner container and asks the manager to connect. onPause stops the
 * scan and the sweep, and every callback other than onDeviceFound and onDeviceConnected is empty.
 */
package app.device.ui

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import app.base.StackedFragment
import app.color.TaskRunnable
import com.pelrolor.ixdato.R
import unnamed.BluetoothCallback
import unnamed.PotassiumIonRenalyseSensorDeviceManager as PotassiumSensorDeviceManager
import timber.log.Timber

class BluetoothScanFragment : StackedFragment(), BluetoothCallback {
    /**
     * Obtained in onCreate through getInstance. It supplies the gattClient used to start and stop
     * the scan, and connectToDevice, which row taps call.
     */
    private var bluetoothManager: PotassiumSensorDeviceManager? = null
    private var deviceTable: TableLayout? = null
    private var placeholderView: View? = null
    var container: FrameLayout? = null
    /**
     * Maps each tracked device to the time in milliseconds after which it counts as stale, that
     * is, its last sighting plus deviceTimeoutMillis. removeStaleDevices reads this value as
     * lastSeen.
     */
    private val devices = mutableMapOf<BluetoothDevice, Long>()
    /**
     * A main-looper handler that drives the removeStaleDevices loop; stopScan clears every
     * callback posted on it.
     */
    private var handler: Handler? = null

    /**
     * For example, a device last reported at 10,000 ms expires at 15,000, and the first sweep
     * after that removes it, so its row disappears 5 to 6 seconds after the last report.
     */
    private val deviceTimeoutMillis: Long = 5000


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bluetoothManager = PotassiumSensorDeviceManager.getInstance(requireContext())
        handler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bluetooth_scan, container, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBarScan)
        val bleStatusText = view.findViewById<TextView>(R.id.bleStatusText)
        deviceTable = view.findViewById(R.id.deviceTable)
        placeholderView = view.findViewById(R.id.placeholderView)
        this.container = view.findViewById(R.id.inner_fragment_container)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The screen is kept on only while the fragment is resumed; onPause clears the flag.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        bluetoothManager?.listener = this
        deviceTable?.visibility = View.VISIBLE
        placeholderView?.visibility = View.VISIBLE
        // Returns to the list view by hiding any inner container left visible by an earlier
        // connection attempt.
        container?.visibility = View.GONE

        Timber.d("Starting Bluetooth scan...")
        // The map and the device rows are cleared together; rows are added again as devices
        // are seen in onDeviceFound.
        devices.clear()
        // Walks backwards so that removing a row doesn't shift the indices of rows not yet
        // visited. Only rows shaped like those built in onDeviceFound are removed: those whose
        // first cell is a LinearLayout whose first child is a TextView.
        for (i in (deviceTable?.childCount ?: 0) - 1 downTo 0) {
            val row = deviceTable?.getChildAt(i) as? TableRow
            if ((row?.getChildAt(0) as? LinearLayout)?.getChildAt(0) is TextView) deviceTable?.removeView(row)
        }
        activity?.let { activity ->
            bluetoothManager?.let { manager ->
                val scanner = manager.gattClient
                if (!scanner.checkPermissions(activity)) {
                    Log.d("BluetoothManager", "\u26d4\ufe0f Permissions not granted. Cannot start scan.")
                } else {
                    val leScanner = scanner.scanner
                    if (leScanner == null) {
                        Log.d("BluetoothManager", "\u26d4\ufe0f bluetoothLeScanner is null. Can't scan.")
                    } else if (!scanner.busy) {
                        scanner.busy = true
                        leScanner.startScan(scanner.scanCallback)
                        Log.d("BluetoothManager", "\u2705 BT scan started...")
                    } else {
                        Log.d("BluetoothManager", "\u2705 The scan is already running")
                    }
                }
            }
        }

        // Starts the stale-device sweep, which reposts itself every second until stopScan clears
        // the handler.
        handler?.postDelayed(Runnable {
            removeStaleDevices()
        }, 1000)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Stopping the scan also cancels the sweep loop.
        stopScan()
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        val currentTime = System.currentTimeMillis()

        // Only a device not yet in the map may get a new row; a known device skips to the expiry
        // update at the end.
        if (!devices.containsKey(device)) {
            Timber.d("Device added: ${device.name}")

            // Rows are matched by their displayed name, with null names shown as "Unknown", so two
            // devices with the same name share one row.
            val deviceExists = (0 until (deviceTable?.childCount ?: 0)).any { i ->
                val row = deviceTable?.getChildAt(i) as? TableRow
                val deviceNameText = (row?.getChildAt(0) as? LinearLayout)?.getChildAt(0) as? TextView
                deviceNameText?.text == (device.name ?: "Unknown")
            }

            if (deviceExists) {
                Timber.d("Device already exists in table: ${device.name}")
                // The duplicate is still tracked, so the shared row stays while either device
                // keeps being seen. Tapping that row still connects the device it was built for.
                devices[device] = currentTime + deviceTimeoutMillis
                return
            }

            val row = TableRow(requireContext()).apply {
                layoutParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER_VERTICAL
            }

            val deviceLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                // Zero width with weight 1 lets the name column take all the space the arrow
                // leaves.
                layoutParams = TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }

            val deviceName = TextView(requireContext()).apply {
                text = device.name ?: "Unknown"
                setPadding(24, 24, 24, 4)
                textSize = 16f
                setTextColor(requireContext().getColor(android.R.color.black))
            }

            val statusText = TextView(requireContext()).apply {
                text = getText(R.string.status_text)
                setPadding(24, 0, 24, 24)
                textSize = 12f
                setTextColor(requireContext().getColor(android.R.color.darker_gray))
            }

            deviceLayout.addView(deviceName)
            deviceLayout.addView(statusText)

            val arrowImage = ImageView(requireContext()).apply {
                setImageResource(R.drawable.arrow_right)
                layoutParams = TableRow.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 16, 0)
                }
                minimumHeight = 48
            }

            row.addView(deviceLayout)
            row.addView(arrowImage)

            // The closure captures this device. A tap puts a ConnectingFragment on the child back
            // stack, then starts the connection; the new fragment takes over callbacks when it
            // resumes.
            row.setOnClickListener {
                container?.visibility = View.VISIBLE
                childFragmentManager.beginTransaction()
                    .replace(R.id.inner_fragment_container, ConnectingFragment().apply {
                        arguments = Bundle().apply { putString("deviceName", device.name ?: "Unknown Device") }
                    })
                    .addToBackStack(null)
                    .commit()
                bluetoothManager?.connectToDevice(device)
            }

            deviceTable?.addView(row)
        } else {
            Timber.d("Device updated: ${device.name}")
        }

        // Also runs for devices already in the map, so every report pushes the expiry five seconds
        // past now.
        devices[device] = currentTime + deviceTimeoutMillis
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        Timber.d("Connected to device: %s", device.name)
        // Posted on a new main-looper Handler rather than the field, so stopScan's
        // removeCallbacksAndMessages does not cancel it.
        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(2, this, device), 1000)
    }


    override fun onLowBattery() {
    }

    override fun onCassetteInserted() {
    }

    override fun onError() {
    }

    override fun onInsertCassette() {
    }

    override fun onTimeout() {
    }

    override fun onCalibration1Complete() {
    }

    override fun onCalibration2Complete() {
    }

    override fun onMeasurementsComplete() {

    }

    override fun onPumpCannotGoHome() {
    }

    /**
     * Runs on the main looper from the handler, which it needs because it removes views.
     */
    fun removeStaleDevices() {
        val currentTime = System.currentTimeMillis()
        val iterator = devices.iterator()

        while (iterator.hasNext()) {
            val (device, lastSeen) = iterator.next()
            // The stored value is an expiry time, so a device is stale once the current time
            // passes it.
            if (currentTime > lastSeen) {
                Timber.d("Device removed due to inactivity: ${device.name}")
                // Removes through the iterator so the map can change during the loop. The removal
                // comes before the name check below, so the device doesn't count itself as a
                // remaining holder of the name.
                iterator.remove()

                // A shared row stays while another tracked device still has the same name.
                if (devices.keys.none { (it.name ?: "Unknown") == (device.name ?: "Unknown") }) deviceTable?.let { table ->
                    for (i in 0 until table.childCount) {
                        val row = table.getChildAt(i) as? TableRow
                        val textView = (row?.getChildAt(0) as? LinearLayout)?.getChildAt(0) as? TextView

                        if (textView?.text == (device.name ?: "Unknown")) {
                            Timber.d("Removing row for device: ${device.name}")
                            table.removeView(row)
                            // Stops at the first match, because onDeviceFound never adds a second
                            // row for a name that already has one.
                            break
                        }
                    }
                }
            }
        }

        // Reposting here makes the sweep recurring; it ends only when stopScan clears the handler.
        handler?.postDelayed(Runnable {
            removeStaleDevices()
        }, 1000)
    }

    fun stopScan() {
        Timber.d("Stopping Bluetooth scan...")
        // The scan stop is skipped when the fragment has no activity, but the handler is still
        // cleared below.
        if (activity != null) {
            bluetoothManager?.let { manager ->
                val scanner = manager.gattClient
                // busy is reset only when a scanner exists; with a null scanner the flag stays
                // set.
                if (scanner.busy) {
                    val leScanner = scanner.scanner
                    if (leScanner != null) {
                        scanner.busy = false
                        leScanner.stopScan(scanner.scanCallback)
                        Log.d("BluetoothManager", "\u2705 BT scan stopped...")
                    } else {
                        Log.d("BluetoothManager", "\u2705 Scan was not running or scanner is null.")
                    }
                } else {
                    Log.d("BluetoothManager", "\u2705 Scan was not running or scanner is null.")
                }
            }
        }
        // A null token removes every pending runnable on this handler, which ends the sweep loop.
        handler?.removeCallbacksAndMessages(null)
    }
}
