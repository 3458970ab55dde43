/*
 * Holds the Bluetooth LE state of one connection: adapter, scanner, GATT handle, tables of
 * discovered characteristics and a timed write queue. ScanEventHandler and GattEventHandler
 * receive this instance and forward events to listener. GattEventHandler fills the tables after
 * service discovery and clears them on disconnect. Writes that are not immediate go to
 * pendingWrites, which TaskRunnable2 task 0 drains one entry per writeDelaySeconds on the main
 * looper; a non-null handler marks a drain as scheduled.
 */
package unnamed

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.continuation.DatabaseTask
import app.sqlite.CompatWrapper
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

class BleManager(val context: Context) {
    val bluetoothAdapter: BluetoothAdapter?
    val scanCallback: ScanEventHandler
    val gattCallback: GattEventHandler

    var listener: CompatWrapper? = null
    /**
     * Null whenever bluetoothAdapter is null.
     */
    val scanner: BluetoothLeScanner?

    // Active GATT connection, cleared on disconnect
    var gatt: BluetoothGatt? = null

    var busy: Boolean = false

    val writableCharacteristics: MutableList<BluetoothGattCharacteristic> = ArrayList()
    /**
     * Filled by GattEventHandler after service discovery and emptied on disconnect;
     * writeCharacteristic drops any write whose UUID is not in here yet.
     */
    val characteristicsByUuid: MutableMap<UUID, BluetoothGattCharacteristic> = LinkedHashMap()
    val pendingWrites: MutableList<QueuedWrite> = ArrayList()

    // Delay between queued writes, in seconds
    var writeDelaySeconds: Float
    var handler: Handler? = null

    init {
        this.writeDelaySeconds = 0.3f
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.getAdapter()
        scanner = bluetoothAdapter?.bluetoothLeScanner
        cancelWriteQueue()
        this.scanCallback = ScanEventHandler(this)
        this.gattCallback = GattEventHandler(this)
    }

    /**
     * Returns true only when every needed permission is already granted. Otherwise it requests
     * just the missing ones with request code 101 and returns false, so the outcome arrives later
     * through the activity's permission result. On API 31 and above the scan and connect
     * permissions are checked as well; fine location is checked on every version.
     */
    fun checkPermissions(activity: FragmentActivity): Boolean {
        val permissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= 31) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        val deniedPermissions = ArrayList<String>()
        val it = permissions.iterator()
        while (it.hasNext()) {
            val str = it.next()
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as denied.
            if (ContextCompat.checkSelfPermission(this.context, str) != 0) {
                deniedPermissions.add(str)
            }
        }
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, deniedPermissions.toTypedArray(), 101)
            return false
        }
        return true
    }

    /**
     * With immediate true the value is set and written at once, and the boolean result is only
     * logged. Otherwise the write joins pendingWrites. With the default 0.3 s delay, three writes
     * queued together go out about 300, 600 and 900 ms later.
     */
    fun writeCharacteristic(uuid: UUID, data: ByteArray?, immediate: Boolean) {
        if (this.gatt == null) {
            Log.d("BluetoothManager", "\u26d4\ufe0f No active connection. Cannot write.")
            return
        }
        val characteristic = characteristicsByUuid.get(uuid)
        if (characteristic == null) {
            Log.d("BluetoothManager", "\u26d4\ufe0f Characteristic $uuid not found.")
            return
        }
        val bluetoothGatt = gatt
        if (bluetoothGatt != null) {
            if (immediate) {
                characteristic.setValue(data)
                val doesSucceed = bluetoothGatt.writeCharacteristic(characteristic)
                Log.d("BluetoothManager", "\u2705 Writing characteristic $uuid: ${formatBytes(data)}, success=$doesSucceed")
                return
            }
            pendingWrites.add(QueuedWrite(characteristic, data))
            Log.d("BluetoothManager", "\u26a0\ufe0f Write queued for characteristic $uuid, data: ${formatBytes(data)}")
            // Start draining the queue unless a drain is already scheduled
            if (!pendingWrites.isEmpty() && handler == null) {
                val newHandler = Handler(Looper.getMainLooper())
                newHandler.postDelayed(
                    TaskRunnable2(this, 0), (writeDelaySeconds * 1000.0f).toLong()
                )
                handler = newHandler
            }
        }
    }

    /**
     * Removes all pending callbacks on the drain handler and drops it, so the next queued write
     * starts a fresh drain.
     */
    fun cancelWriteQueue() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    companion object {
        @JvmField
        var instance: BleManager? = null

        @JvmStatic
        fun formatBytes(bArr: ByteArray?): String {
            if (bArr != null) {
                // Each byte is rendered by DatabaseTask(1) and the results are joined with single
                // spaces; a null array yields the text "null".
                return bArr.joinToString(" ", transform = DatabaseTask(1) as (Byte) -> CharSequence)
            }
            return "null"
        }
    }
}
