package unnamed

import android.bluetooth.BluetoothDevice

/**
 * What the sensor screens hear from the Bluetooth layer and the sensor. The scan and GATT
 * handlers report devices found, connected and disconnected; PotassiumIonRenalyseSensorDeviceManager
 * reports the sensor's events and failures. The manager holds one listener at a time.
 */
interface BluetoothCallback {
    fun onDeviceFound(device: BluetoothDevice)

    fun onDeviceConnected(device: BluetoothDevice)

    fun onDeviceDisconnected(device: BluetoothDevice)

    /** A command was refused or failed, or the sensor reported a fault. */
    fun onError()

    /** The device state reported a battery level below 10. */
    fun onLowBattery()

    /** The sensor timed out waiting for a step. */
    fun onTimeout()

    fun onCassetteInserted()

    /** A cassette is present, so the pump cannot go home. */
    fun onPumpCannotGoHome()

    /** The pump is at home and waits for a cassette. */
    fun onInsertCassette()

    fun onCalibration1Complete()

    fun onCalibration2Complete()

    fun onMeasurementsComplete()
}
