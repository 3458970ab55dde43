package com.pelrolor.ixdato;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the potassium sensor on Robolectric's Bluetooth shadows: it advertises to the
 * running scans, accepts a GATT connection, serves the control-pipe characteristic and answers the
 * commands written to it (0x8A, length, command id, parameters) with notifications
 * (0x8A, length, opcode, status, data): 0x40 + id for each command, the cassette events (0x81) and,
 * for calibrations 1 and 2 and the measurement, its electrode readings (0x82/0x84/0x86) and the
 * end of the step (0x83/0x85/0x87). Turning it off drops the connection.
 */
final class PotassiumSensor {
    static final UUID SERVICE = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
    static final UUID CONTROL_PIPE = UUID.fromString("49535343-4C8A-39B3-2F49-511CFF073B7E");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    /** Battery level reported in the device state. */
    int battery = 80;
    /** Electrode readings for calibration solution 1, solution 2 and the sample. */
    double[] calibration1 = {100.2, 99.8};
    double[] calibration2 = {117.9, 118.1};
    double[] sample = {107.6, 107.8};
    /** Every command the app wrote, in order. */
    final List<byte[]> commands = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic pipe;
    private boolean on = true;
    private boolean connected;
    private boolean subscribed;

    PotassiumSensor(String name, String address) {
        adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
        handler.post(this::advertise);
    }

    /** Advertises once a second while on and not connected, as a BLE peripheral does. */
    private void advertise() {
        if (on && !connected) {
            ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
            for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                        new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()));
            }
        }
        handler.postDelayed(this::advertise, 1000);
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        pipe = new BluetoothGattCharacteristic(CONTROL_PIPE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        pipe.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(pipe);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(pipe);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                connected = newState == BluetoothGatt.STATE_CONNECTED;
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
                subscribed = CCC.equals(descriptor.getUuid())
                        && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                byte[] command = c.getValue().clone();
                handler.post(() -> received(command));
            }
        });
        // The sensor accepts the connection a moment later.
        handler.postDelayed(() -> shadow.notifyConnection(device.getAddress()), 200);
    }

    private void received(byte[] command) {
        commands.add(command);
        if (command.length < 3 || command[0] != (byte) 0x8A) {
            return;
        }
        int id = command[2];
        if (id == 1) {
            notify(0x41, 0, battery, 2, 0);
        } else {
            notify(0x40 + id, 0);
        }
        switch (id) {
            case 2:
                notify(0x81, 3);
                break;
            case 3:
                on = false;
                handler.postDelayed(this::dropConnection, 100);
                break;
            case 4:
                readings(0x82, calibration1);
                break;
            case 5:
                readings(0x84, calibration2);
                break;
            case 6:
                readings(0x86, sample);
                break;
            default:
                break;
        }
    }

    /** The user puts a cassette in. */
    void insertCassette() {
        notify(0x81, 0);
    }

    /** The sensor stops waiting for the app's next command (0x80, status 2: calibration 1 not asked for in time). */
    void timeOut() {
        notify(0x80, 2);
    }

    /** The link to the app is lost (out of range, switched off). */
    void dropConnection() {
        if (connected) {
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            shadow.notifyDisconnection(device.getAddress());
        }
    }

    private void readings(int opcode, double[] values) {
        for (int i = 0; i < values.length; i++) {
            ByteBuffer frame = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
            frame.put((byte) 0x8A).put((byte) 0x0F).put((byte) opcode).put((byte) opcode).put((byte) 1)
                    .putShort((short) (i + 1)).putDouble(values[i]).put((byte) battery).put((byte) 0);
            send(frame.array());
        }
        notify(opcode + 1, 0);
    }

    private void notify(int opcode, int status, int... data) {
        byte[] frame = new byte[4 + data.length];
        frame[0] = (byte) 0x8A;
        frame[1] = (byte) (frame.length - 2);
        frame[2] = (byte) opcode;
        frame[3] = (byte) status;
        for (int i = 0; i < data.length; i++) {
            frame[4 + i] = (byte) data[i];
        }
        send(frame);
    }

    private void send(byte[] frame) {
        handler.post(() -> {
            if (connected && subscribed) {
                pipe.setValue(frame);
                app.onCharacteristicChanged(gatt, pipe, frame);
            }
        });
    }
}
