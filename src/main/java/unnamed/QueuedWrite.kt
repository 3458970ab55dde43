/*
 * Holds one deferred write, the target characteristic and its bytes, as stored in
 * BleManager.pendingWrites and consumed head-first by TaskRunnable2 task 0.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import java.util.Arrays

class QueuedWrite(@JvmField val characteristic: BluetoothGattCharacteristic, @JvmField val data: ByteArray?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QueuedWrite) {
            return false
        }
        if (characteristic != other.characteristic) {
            return false
        }
        // Arrays are compared by reference, not by content
        if (data != other.data) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = characteristic.hashCode() * 31
        // Combines the characteristic hash times 31 with the content hash of data; a null array
        // contributes 0.
        return Arrays.hashCode(data) + result
    }

    override fun toString(): String {
        return "QueuedWrite(characteristic=" + characteristic + ", data=" + data.contentToString() + ')'
    }
}
