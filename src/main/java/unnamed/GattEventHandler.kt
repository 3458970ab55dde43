/*
 * Turns GATT callbacks into state changes on the shared BleManager and its listener. A connect
 * resets the PotassiumIonRenalyseSensorDeviceManager result collections, subscribes it and tells
 * its fragment. One second later it starts service discovery on the main looper, and discovery
 * fills the characteristic tables that writeCharacteristic depends on. Bytes from reads and
 * notifications go to listener.onDataReceived, while write and descriptor results are only logged.
 * A disconnect notifies the fragment, closes the GATT and empties the tables and the write queue.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import android.util.Log

class GattEventHandler(val manager: BleManager) : BluetoothGattCallback() {
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        Log.d("BluetoothManager", "\u26a0\ufe0f onConnectionStateChange: status=$status, newState=$newState")
        // newState 0 is BluetoothProfile.STATE_DISCONNECTED and 2 is STATE_CONNECTED; any other
        // state, such as connecting, falls through to a plain return.
        if (newState != 0) {
            if (newState == 2) {
                val name = gatt.device.name
                Log.d("BluetoothManager", "\u2705 Connected to device: " + (name ?: "-"))
                // With no listener, the reset and the fragment notification are skipped, but
                // discovery is still scheduled.
                val bleScanListener = manager.listener
                if (bleScanListener != null) {
                    val device = gatt.device
                    // listener.target must be a PotassiumIonRenalyseSensorDeviceManager; any other
                    // type throws here.
                    val provider = bleScanListener.target as PotassiumIonRenalyseSensorDeviceManager
                    // The three collections are emptied before subscribeToControlPipe runs, so every new
                    // connection starts from an empty state.
                    provider.calibration1Results.clear()
                    provider.calibration2Results.clear()
                    provider.measurementResults.clear()
                    provider.subscribeToControlPipe()
                    val fragment = provider.listener
                    if (fragment != null) {
                        fragment.onDeviceConnected(device)
                    }
                }
                // Give the connection a moment to settle before discovering services
                Handler(Looper.getMainLooper()).postDelayed(TaskRunnable2(gatt, 1), 1000)
                return
            }
            return
        }
        val name2 = gatt.device.name
        Log.d("BluetoothManager", "\u2705 Disconnected from device: " + (name2 ?: "-"))
        val bleScanListener2 = manager.listener
        if (bleScanListener2 != null) {
            val device2 = gatt.device
            // This uses the same cast as on connect, so the listener's target must again be the
            // sensor device manager.
            val fragment = (bleScanListener2.target as PotassiumIonRenalyseSensorDeviceManager).listener
            if (fragment != null) {
                fragment.onDeviceDisconnected(device2)
            }
        }
        // Clearing pendingWrites and cancelling the handler together means no queued write runs
        // after close; later writeCharacteristic calls stop at the null gatt check.
        gatt.close()
        manager.gatt = null
        manager.writableCharacteristics.clear()
        manager.characteristicsByUuid.clear()
        manager.pendingWrites.clear()
        manager.cancelWriteQueue()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // Status 0 is BluetoothGatt.GATT_SUCCESS; any other status records nothing and only writes
        // a log line.
        if (status == 0) {
            val name = gatt.device.name
            Log.d("BluetoothManager", "\u2705 Services discovered for: " + (name ?: "-"))
            for (gattService in gatt.services) {
                val characteristics = gattService.characteristics
                for (bluetoothGattCharacteristic in characteristics) {
                    val uuid = bluetoothGattCharacteristic.uuid
                    // If a UUID appears in two services, the map keeps only the later
                    // characteristic, while the writable list can hold both.
                    manager.characteristicsByUuid.put(uuid, bluetoothGattCharacteristic)
                    val properties = bluetoothGattCharacteristic.properties
                    // Keep characteristics that accept writes with or without response
                    if (properties and 8 != 0 || properties and 4 != 0) {
                        val list = manager.writableCharacteristics
                        list.add(bluetoothGattCharacteristic)
                        Log.d("BluetoothManager", "\u26a0\ufe0f Found writable characteristic: $uuid")
                    }
                }
            }
            return
        }
        Log.d("BluetoothManager", "\u26d4\ufe0f onServicesDiscovered failed with status $status")
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == 0) {
            val uuid = characteristic.uuid
            Log.d("BluetoothManager", "\u2705 Characteristic read: $uuid, value: ${BleManager.formatBytes(characteristic.getValue())}")
            val bleScanListener = manager.listener
            if (bleScanListener != null) {
                val c = characteristic.getValue()
                // A null value is delivered as an empty array, so onDataReceived never receives
                // null.
                val dataBytes = if (c != null) c else ByteArray(0)
                bleScanListener.onDataReceived(dataBytes)
            }
            return
        }
        Log.d("BluetoothManager", "\u26d4\ufe0f Error reading characteristic: $status")
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // Every notification is forwarded whatever its characteristic UUID, with a null value
        // turned into an empty array.
        var dataBytes = characteristic.getValue()
        if (dataBytes == null) dataBytes = ByteArray(0)
        Log.d("BluetoothManager", "\u2705 onCharacteristicChanged: " + characteristic.uuid + ", data: " + BleManager.formatBytes(dataBytes))
        val bleScanListener = manager.listener
        if (bleScanListener != null) {
           bleScanListener.onDataReceived(dataBytes)
        }
    }

    /**
     * Write results are only logged; BleManager paces queued writes by time, not by this callback.
     */
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == 0) {
            Log.d("BluetoothManager", "\u2705 Characteristic write OK: " + characteristic.uuid)
            return
        }
        Log.d("BluetoothManager", "\u26d4\ufe0f Error writing characteristic: " + status + ", " + characteristic.uuid)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        if (status == 0) {
            Log.d("BluetoothManager", "\u2705 Descriptor write successful: " + descriptor.uuid)
            return
        }
        Log.d("BluetoothManager", "\u26d4\ufe0f Error writing descriptor: " + status + ", " + descriptor.uuid)
    }

}
