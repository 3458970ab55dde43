/*
 * Drives a Bluetooth LE sensor through one control-pipe characteristic. It opens the GATT
 * connection through a shared BleManager, turns on notifications for that characteristic, writes
 * command bytes to it, and turns each reply into listener callbacks or stored readings. One
 * manager is kept in the companion object, and constructing a manager installs a wrapper around
 * itself as the shared BleManager's listener. The expected order is connectToDevice, then
 * subscribeToControlPipe once the characteristic is known, then writes. handleResponse takes an
 * opcode byte, a status byte and extra bytes, may write the next command itself, and appends
 * parsed readings to three lists.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.sqlite.CompatWrapper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

class PotassiumIonRenalyseSensorDeviceManager constructor(context: Context) {
    /**
     * The process-wide BleManager from BleManager.instance. The connection handle, the
     * characteristic table and every GATT call in this class go through it, so any managers built
     * here share one client.
     */
    val gattClient: BleManager
    /**
     * Receives outcome callbacks from handleResponse. Every call uses a safe call, so while this
     * is null replies are only logged, and parsed readings are still stored in the lists.
     */
    var listener: BluetoothCallback? = null

    // ArrayLists to store measurement results
    val calibration1Results = ArrayList<BleReading>()
    /**
     * Filled from 0x84 replies, as calibration1Results is from 0x82. Entries are only appended in
     * this class and never removed, so they accumulate for as long as the instance lives.
     */
    val calibration2Results = ArrayList<BleReading>()
    /**
     * Filled from 0x86 replies, in the order handleResponse receives them.
     */
    val measurementResults = ArrayList<BleReading>()

    companion object {
        // Public and mutable, so it can be set or cleared from outside; getInstance builds a new
        // manager whenever it is null.
        var instance: PotassiumIonRenalyseSensorDeviceManager? = null

        /**
         * The one manager the sensor screens share, created on first use.
         */
        @JvmStatic
        fun getInstance(context: Context): PotassiumIonRenalyseSensorDeviceManager {
            // Only the first call's context is used; later calls return the existing manager and
            // ignore their argument.
            if (instance == null) {
                instance = PotassiumIonRenalyseSensorDeviceManager(context)
            }
            return instance!!
        }
        // The single characteristic this class subscribes to and writes commands to. It is looked
        // up directly in gattClient.characteristicsByUuid, not through a service.
        val controlPipeUuid: UUID = UUID.fromString("49535343-4C8A-39B3-2F49-511CFF073B7E")

        /**
         * Logs the measurement reading with kind, measurementNumber, measurementValue, batLevel, and errors.
         */
        fun logMeasurement(valueName: String, reading: BleReading) {
            // Maps the kind byte to a label for the log only. For example, 0x02 gives Hemoglobin,
            // and any value outside 0x01 to 0x03, such as 0x00, gives Unknown; the reading itself
            // keeps the raw number.
            val kindStr = when (reading.kind) {
                0x01 -> "Potassium"
                0x02 -> "Hemoglobin"
                0x03 -> "Creatine"
                else -> "Unknown"
            }
            // Writes at debug level under the class tag, and measurementValue prints with Kotlin's
            // Double formatting, so NaN appears as NaN.
            Log.d(
                "PotassiumIonRenalyseSensorDeviceManager",
                "$valueName: $kindStr, measurementNumber=${reading.measurementNumber}, " +
                        "measurementValue=${reading.measurementValue}, batLevel=${reading.batLevel}, errors=${reading.errors}"
            )
        }

        // =======================
        // region [Reading & Parsing]
        // =======================
        /**
         * Parses the measurement data from the response.
         * This extracts the command, kind, measurementNumber, measurementValue, battery level, and error codes.
         */
        fun parseMeasurement(value: ByteArray): BleReading? {
            // A reading needs 15 bytes: one leading byte that is skipped plus 14 parsed ones. A
            // 14-byte array returns null, which each caller turns into listener.onError, and bytes
            // past index 14 are ignored.
            if (value.size < 15) return null
            // Wrapping with offset 1 and length 14 sets position 1 and limit 15, so the relative
            // reads below start after the first byte and stop at index 14. Little-endian order
            // applies to the short and the double.
            val bb = ByteBuffer.wrap(value, 1, 14).order(ByteOrder.LITTLE_ENDIAN)
            // Masking with 0xFF maps the signed byte to 0 to 255, so a raw 0x86 becomes 134 rather
            // than -122.
            val command = bb.get().toInt() and 0xFF
            val kind = bb.get().toInt() and 0xFF
            // Two bytes, low byte first: array bytes 3 and 4 of 0x10 0x01 give 0x0110, which is
            // 272. The 0xFFFF mask keeps 0xFFFF as 65535 instead of -1.
            val measurementNumber = bb.short.toInt() and 0xFFFF
            // Eight bytes, indices 5 to 12, read as an IEEE 754 double. No range check is made, so
            // NaN or infinity is stored unchanged.
            val measurementValue = bb.double
            // Indices 13 and 14 end the frame with batLevel and then errors, each 0 to 255.
            val batLevel = bb.get().toInt() and 0xFF
            val errors = bb.get().toInt() and 0xFF
            // The first parsed byte is kept as command; nothing here compares it with the opcode
            // the frame arrived with.
            return BleReading(command, kind, measurementNumber, measurementValue, batLevel, errors)
        }

        // Formats a byte as two upper-case hex digits for log text. Java's formatter treats a
        // negative Byte as unsigned, so 0x8A prints as 8A and 0x05 as 05.
        fun Byte.toHex(): String = "%02X".format(this)
        // endregion [Reading & Parsing]
        // =======================
    }

    /**
     * Runs on every construction. It creates the shared BleManager from the application context
     * only if none exists, then reconfigures it, so building another manager points the same
     * client at the newer one.
     */
    init {
        if (BleManager.instance == null) {
            BleManager.instance = BleManager(context.applicationContext)
        }

        // Assign the shared BleManager instance
        gattClient = BleManager.instance!!
        // The client is shared, so setting writeDelaySeconds to zero here applies to every user of
        // BleManager.instance.
        gattClient.writeDelaySeconds = 0f
        // Assigns a CompatWrapper built on this manager as the shared client's listener, replacing
        // any listener assigned before.
        gattClient.listener = CompatWrapper(this, 24)
    }

    /**
     * Opens a GATT connection to the device; the shared BleManager's callback reports the
     * connection and keeps the gatt until the device disconnects.
     */
    fun connectToDevice(device: BluetoothDevice) {
        // With autoConnect set to false, Android makes a direct connection attempt rather than
        // waiting in the background. The returned BluetoothGatt is stored on gattClient, where the
        // subscription and write paths read it.
        gattClient.gatt = device.connectGatt(gattClient.context, false, gattClient.gattCallback)
    }

    /**
     * Subscribes to the Control Pipe characteristic to receive responses from the sensor.
     */
    fun subscribeToControlPipe() {
        // If the table has no entry yet, nothing is enabled. Instead, a TaskRunnable2 built on
        // this manager is posted to the main looper 500 ms later, the log calls this a retry, and
        // the method returns.
        val controlPipeCharacteristic =
            gattClient.characteristicsByUuid[controlPipeUuid] ?: run {
                Handler(Looper.getMainLooper()).postDelayed(TaskRunnable2(this, 4), 500L)
                Log.d(
                    "PotassiumIonRenalyseSensorDeviceManager",
                    "Control Pipe not found, retrying subscription..."
                )
                return
            }

        // Enable local notifications on the characteristic if it supports NOTIFY
        val notifyCharacteristic = gattClient.characteristicsByUuid[controlPipeUuid]
        // Feeds only the log line below; the descriptor write further down runs whatever its
        // value.
        val setNotifyResult: Boolean
        if (notifyCharacteristic == null) {
            Log.d("BluetoothManager", "\u26d4\ufe0f Characteristic $controlPipeUuid not found.")
            setNotifyResult = false
        } else {
            // With no gatt yet, no local subscription is made and the flag stays false.
            val gatt = gattClient.gatt
            if (gatt != null) {
                // The property mask test skips the local subscription for a characteristic that
                // cannot notify. Even then the descriptor write below is still attempted.
                if ((notifyCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    setNotifyResult = true
                    // This only tells the local Android stack to deliver this characteristic's
                    // notifications. The device starts sending them only after the descriptor
                    // write below, so both steps are needed.
                    gatt.setCharacteristicNotification(notifyCharacteristic, true)
                    Log.d("BluetoothManager", "\u2705 setCharacteristicNotification($controlPipeUuid, true) called")
                } else {
                    Log.d(
                        "BluetoothManager",
                        "\u26d4\ufe0f Characteristic $controlPipeUuid does NOT have NOTIFY property."
                    )
                    setNotifyResult = false
                }
            } else {
                setNotifyResult = false
            }
        }
        Log.d(
            "PotassiumIonRenalyseSensorDeviceManager",
            "subscribeToControlPipe -> setNotify success=$setNotifyResult"
        )

        // Enable notifications
        val descriptor = controlPipeCharacteristic.getDescriptor(
            UUID.fromString(
                "00002902-0000-1000-8000-00805f9b34fb"
            )
        )
        // The 0x2902 descriptor is the standard Client Characteristic Configuration descriptor. If
        // the characteristic lacks it, a log line is the only record that notifications were not
        // enabled on the device.
        if (descriptor != null) {
            val enableValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            var writeResult = false
            val gatt = gattClient.gatt
            if (gatt != null) {
                // writeDescriptor sends the value stored on the descriptor object, so it is set
                // first. ENABLE_NOTIFICATION_VALUE is the two bytes 01 00.
                descriptor.value = enableValue
                // The result reports only whether Android accepted the request, and the device's
                // answer comes later through the GATT callback. A false result, for example while
                // another GATT operation is pending, is logged and not retried here.
                writeResult = gatt.writeDescriptor(descriptor)
                Log.d("BluetoothManager", "\u2705 writeDescriptor: ${descriptor.uuid}, result=$writeResult")
            }
            Log.d(
                "PotassiumIonRenalyseSensorDeviceManager",
                "subscribeToControlPipe -> Descriptor write result: $writeResult"
            )
        } else {
            Log.d(
                "PotassiumIonRenalyseSensorDeviceManager",
                "subscribeToControlPipe -> Descriptor not found for Control Pipe"
            )
        }
    }

    // =======================
    // region [Writing to Control Pipe]
    // =======================
    /**
     * Writes a command to the Control Pipe characteristic.
     */
    fun writeToControlPipe(data: ByteArray) {
        // joinToString uses its default ", " separator, so the command sent after a good 0x40
        // reply logs as 8A, 01, 01.
        Log.i(
            "PotassiumIonRenalyseSensorDeviceManager",
            "writeDataToControlPipe -> data=${data.joinToString { "%02X".format(it) }}"
        )
        // Relies on connectToDevice having set gatt and on the characteristic table holding
        // controlPipeUuid. What happens when either is missing is decided inside
        // BleManager.writeCharacteristic.
        gattClient.writeCharacteristic(controlPipeUuid, data, false)
    }
    // endregion [Writing to Control Pipe]
    // =======================

    // =======================
    // region [Handling Responses]
    // =======================
    /**
     * Handles the response from the Control Pipe.
     * Based on the response command and status, this method processes the measurement data,
     * errors, and commands.
     */
    fun handleResponse(receivedChar: Byte, statusChar: Byte, extraData: ByteArray) {
        // Dispatches on the opcode byte. Opcodes 0x40 to 0x47 share one status scheme: 0x00
        // success, 0x01 invalid opcode, 0x02 invalid parameter, 0x03 failure, and every non-zero
        // status, known or not, calls onError once. 0x80 and 0x81 map statuses to specific
        // callbacks, and 0x82, 0x84 and 0x86 carry a reading in extraData.
        when (receivedChar) {
            // On success, this reply triggers the next write, 8A 01 01, without any caller
            // involvement.
            0x40.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Work mode: No errors \u2013 results within acceptable values"
                        )
                        // The write happens inside the handler before it returns, so the next
                        // command is sent as soon as the 0x40 success is seen.
                        writeToControlPipe(byteArrayOf(0x8A.toByte(), 0x01.toByte(), 0x01.toByte()))
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Work mode: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Work mode: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e("PotassiumIonRenalyseSensorDeviceManager", "Work mode: Failure")
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Work mode: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // On success, the first three extra bytes are read as battery level, phase and error
            // code, and only the battery level affects what happens next.
            0x41.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d("PotassiumIonRenalyseSensorDeviceManager", "Device state: OK")
                        // Fewer than three extra bytes counts as an error even though the status
                        // was OK. An empty extraData calls onError and writes nothing.
                        if (extraData.size >= 3) {
                            val batteryLevel = extraData[0].toInt() and 0xFF
                            val phase = extraData[1].toInt() and 0xFF
                            val errorCode = extraData[2].toInt() and 0xFF
                            Log.d(
                                "PotassiumIonRenalyseSensorDeviceManager",
                                "Battery: $batteryLevel, Phase: $phase, Error code: $errorCode"
                            )
                            // The cut-off is strict: a battery level of 9 calls onLowBattery and
                            // writes nothing, while 10 or more writes 8A 01 02. Phase and error
                            // code are only logged, so a non-zero error code does not stop the
                            // write.
                            if (batteryLevel < 10) {
                                Log.e(
                                    "PotassiumIonRenalyseSensorDeviceManager",
                                    "Device state: Low battery"
                                )
                                listener?.onLowBattery()
                            } else {
                                writeToControlPipe(
                                    byteArrayOf(
                                        0x8A.toByte(),
                                        0x01.toByte(),
                                        0x02.toByte()
                                    )
                                )
                            }
                        } else {
                            listener?.onError()
                            Log.e(
                                "PotassiumIonRenalyseSensorDeviceManager",
                                "Device state: Insufficient extra data"
                            )
                        }
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Device state: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Device state: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e("PotassiumIonRenalyseSensorDeviceManager", "Device state: Failure")
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Device state: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // From here to 0x47, success only logs; the listener is called only for the non-zero
            // statuses.
            0x42.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start/Continue session: OK"
                        )
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start/Continue session: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start/Continue session: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start/Continue session: Failure"
                        )
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start/Continue session: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            0x43.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d("PotassiumIonRenalyseSensorDeviceManager", "Turn off device: OK")
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Turn off device: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Turn off device: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e("PotassiumIonRenalyseSensorDeviceManager", "Turn off device: Failure")
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Turn off device: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // A successful start leaves calibration1Results as it is, so readings from earlier
            // runs stay ahead of the new ones.
            0x44.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d("PotassiumIonRenalyseSensorDeviceManager", "Start calibration 1: OK")
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start calibration 1: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start calibration 1: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e("PotassiumIonRenalyseSensorDeviceManager", "Start calibration 1: Failure")
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start calibration 1: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // calibration2Results is likewise not cleared when this start succeeds.
            0x45.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d("PotassiumIonRenalyseSensorDeviceManager", "Start calibration 2: OK")
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start calibration 2: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start calibration 2: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e("PotassiumIonRenalyseSensorDeviceManager", "Start calibration 2: Failure")
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start calibration 2: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // A successful start does not clear measurementResults; new 0x86 readings are appended
            // after any kept from earlier sessions.
            0x46.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d("PotassiumIonRenalyseSensorDeviceManager", "Start measurements: OK")
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start measurements: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start measurements: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e("PotassiumIonRenalyseSensorDeviceManager", "Start measurements: Failure")
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Start measurements: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // onError takes no arguments, so the listener cannot tell which of the four non-zero
            // statuses caused it; only the log records that.
            0x47.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "End - Remove cassette: OK"
                        )
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "End - Remove cassette: Invalid OpCode"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "End - Remove cassette: Invalid parameter"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "End - Remove cassette: Failure"
                        )
                    }

                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "End - Remove cassette: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // The status selects the callback. 0x01, 0x02, 0x04, 0x06 and 0x07 call onTimeout;
            // 0x03, 0x05 and any unknown value call onError; 0x00 only logs. Statuses 0x01 and
            // 0x06 log the same text but arrive as distinct codes.
            0x80.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        Log.d(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Cassette removal required"
                        )
                    }

                    0x01.toByte() -> {
                        listener?.onTimeout()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Timeout: Cassette not removed"
                        )
                    }

                    0x02.toByte() -> {
                        listener?.onTimeout()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Timeout: Calibration 1 command not received"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Maneuver: Calibration 1 not positioned"
                        )
                    }
                    0x04.toByte() -> {
                        listener?.onTimeout()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Timeout: Calibration 2 command not received"
                        )
                    }
                    0x05.toByte() -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Maneuver: Calibration 2 not positioned"
                        )
                    }
                    0x06.toByte() -> {
                        listener?.onTimeout()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Timeout: Cassette not removed"
                        )
                    }
                    0x07.toByte() -> {
                        listener?.onTimeout()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Timeout: Continue session command not received"
                        )
                    }
                    else -> {
                        listener?.onError()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Maneuver management: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // Each cassette status has its own outcome: 0x00 calls onCassetteInserted, 0x01
            // onError, 0x02 onPumpCannotGoHome and 0x03 onInsertCassette. An unknown status here
            // is the one case in this method that logs an unknown value without calling the
            // listener.
            0x81.toByte() -> {
                when (statusChar) {
                    0x00.toByte() -> {
                        listener?.onCassetteInserted()
                        Log.d("PotassiumIonRenalyseSensorDeviceManager", "Cassette state: Cassette inserted")
                    }

                    0x01.toByte() -> {
                        listener?.onError()
                        Log.e("PotassiumIonRenalyseSensorDeviceManager", "Cassette state: Cassette removed")
                    }

                    0x02.toByte() -> {
                        listener?.onPumpCannotGoHome()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Cassette state: Cassette present - Pump cannot go home"
                        )
                    }

                    0x03.toByte() -> {
                        listener?.onInsertCassette()
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Cassette state: Insert cassette - Pump at home"
                        )
                    }

                    else -> {
                        Log.e(
                            "PotassiumIonRenalyseSensorDeviceManager",
                            "Cassette state: Unknown state: ${statusChar.toHex()}"
                        )
                    }
                }
            }

            // Calibration 1 Response: Received OpCode 0x82
            0x82.toByte() -> {
                // parseMeasurement skips extraData[0] and needs 15 bytes, so the reading starts at
                // extraData[1]. A shorter array adds nothing and calls onError.
                val reading = parseMeasurement(extraData)
                if (reading != null) {
                    // Appended without checking measurementNumber, so a repeated notification adds
                    // a second identical entry.
                    calibration1Results.add(reading)
                    logMeasurement("Calibration 1", reading)
                } else {
                    listener?.onError()
                    Log.e(
                        "PotassiumIonRenalyseSensorDeviceManager",
                        "Calibration 1 response: insufficient extra data, size=${extraData.size}"
                    )
                }
            }

            // End Calibration 1: Received OpCode 0x83
            0x83.toByte() -> {
                // Completion opcodes check no status and ignore extraData. The callback fires
                // whatever the list holds, even when no 0x82 reading was stored.
                listener?.onCalibration1Complete()
                Log.d("PotassiumIonRenalyseSensorDeviceManager", "End calibration 1: OK")
            }

            // Calibration 2 Response: Received OpCode 0x84
            0x84.toByte() -> {
                // Same parsing and failure handling as 0x82, but the reading goes into
                // calibration2Results.
                val reading = parseMeasurement(extraData)
                if (reading != null) {
                    calibration2Results.add(reading)
                    logMeasurement("Calibration 2", reading)
                } else {
                    listener?.onError()
                    Log.e(
                        "PotassiumIonRenalyseSensorDeviceManager",
                        "Calibration 2 response: insufficient extra data, size=${extraData.size}"
                    )
                }
            }

            // End Calibration 2: Received OpCode 0x85
            0x85.toByte() -> {
                listener?.onCalibration2Complete()
                Log.d("PotassiumIonRenalyseSensorDeviceManager", "End calibration 2: OK")
            }

            // Measurement Values Response: Received OpCode 0x86
            0x86.toByte() -> {
                // Each notification adds at most one reading, so n notifications of 15 or more
                // bytes add n entries to measurementResults.
                val reading = parseMeasurement(extraData)
                if (reading != null) {
                    measurementResults.add(reading)
                    logMeasurement("Measurement values", reading)
                } else {
                    listener?.onError()
                    Log.e(
                        "PotassiumIonRenalyseSensorDeviceManager",
                        "Measurement values response: insufficient extra data, size=${extraData.size}"
                    )
                }
            }

            // End Measurements: Received OpCode 0x87
            0x87.toByte() -> {
                // Here the log comes before the callback, so it is written even if
                // onMeasurementsComplete throws.
                Log.d("PotassiumIonRenalyseSensorDeviceManager", "End measurements: OK")
                listener?.onMeasurementsComplete()


            }

            else -> {
                // Any opcode not listed, such as 0x48 or 0x88, calls onError and logs all three
                // inputs in hex, including the full extraData.
                listener?.onError()
                Log.d(
                    "PotassiumIonRenalyseSensorDeviceManager",
                    "Unhandled response - Command: ${receivedChar.toHex()}, Status: ${statusChar.toHex()}, Extra data: ${
                        extraData.joinToString { "%02X".format(it) }
                    }"
                )
            }
        }
    }
    // endregion [Handling Responses]
    // =======================
}
