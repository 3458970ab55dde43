/*
 * Forwards every scan hit, single or batched, to BleManager.listener.onDeviceFound and logs the
 * device name and RSSI; scan failures are only logged.
 */
package unnamed

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import timber.log.Timber

class ScanEventHandler constructor(val manager: BleManager) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val device = result.device
        val rssi = result.rssi
        // The listener is read for each result and there is no de-duplication, so the same device
        // can be reported many times. A null listener only skips the forwarding; the log line
        // still runs.
        val bleScanListener = manager.listener
        if (bleScanListener != null) {
            bleScanListener.onDeviceFound(device)
        }
        val deviceName = device.name
        // A device without a name is logged as Unknown.
        Log.d("BluetoothManager", "\u2705 Device found: " + (deviceName ?: "Unknown") + ", RSSI: " + rssi)
    }

    override fun onBatchScanResults(results: List<ScanResult>) {
        for (result in results) {
            val device = result.device
            val rssi = result.rssi
            val bleScanListener = manager.listener
            if (bleScanListener != null) {
                bleScanListener.onDeviceFound(device)
            }
            val deviceName = device.name
            Log.d("BluetoothManager", "\u2705 Device found in batch: " + (deviceName ?: "Unknown") + ", RSSI: " + rssi)
        }
    }

    override fun onScanFailed(errorCode: Int) {
        Timber.tag("BluetoothManager").e("\u26d4\ufe0f Scan failed with error code: $errorCode")
    }

}
