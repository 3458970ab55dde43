/*
 * Drives the linked-devices screen under Robolectric against a simulated potassium sensor and an
 * in-process test server. It checks what each sensor event leads to in three places: the screen,
 * the commands the sensor received, and the server's stored history. Each test creates an account
 * and builds a PotassiumSensor with its own name and address. It then opens the screen from the
 * profile and steps through the session with clicks and sensor events, polling with await under a
 * time limit. The server is fetched once for the class. The Bluetooth singletons are cleared, and
 * Bluetooth is enabled and permitted, before every test.
 */
package com.pelrolor.ixdato;

import static com.pelrolor.ixdato.TrackDriver.await;
import static com.pelrolor.ixdato.AppDriver.click;
import static com.pelrolor.ixdato.TrackDriver.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelrolor.ixdato.home.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import ixdato.server.Store;
import unnamed.BleManager;
import unnamed.PotassiumIonRenalyseSensorDeviceManager;

/** J19: the potassium measurement with the Bluetooth sensor (PotassiumSensor plays the device). */
@RunWith(RobolectricTestRunner.class)
public class SensorJobsTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test so the server exists before the first screen opens; the
        // returned value is dropped here and fetched again wherever the store is needed.
        AppDriver.server();
    }

    @Before
    public void bluetoothOn() {
        // The Bluetooth managers live as long as the app's process; each test is a new process.
        BleManager.instance = null;
        // Both managers are cleared so this test builds fresh ones that see this test's adapter
        // and sensor, not objects left by an earlier test.
        PotassiumIonRenalyseSensorDeviceManager.Companion.setInstance(null);
        // The phone's Bluetooth is on and the app may scan and connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The grants are in place before any screen opens, so the linked-devices screen starts
        // with scan, connect and fine-location permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Profile, linked devices: scan, connect, calibrate, measure, feedback, upload, risk result. */
    @Test
    public void measurePotassiumWithTheSensor() {
        String email = "sensor1@example.com";
        // The account's numeric id is kept to query this user's potassium history on the server at
        // the end.
        int id = TrackDriver.account(email);
        // The sensor exists before the screen opens, so it is already there when the list is
        // filled; its name is the one connectAndCalibrate waits for.
        PotassiumSensor sensor = new PotassiumSensor("RENALYSE-K01", "00:11:22:33:44:55");
        Activity devices = openLinkedDevices();
        connectAndCalibrate(devices, sensor, "RENALYSE-K01");
        // The same calibration button is clicked again once step two shows; in this test that run
        // leads to the feedback field.
        devices.findViewById(R.id.startCalibration).performClick();
        // Polls up to 3 s for the feedback field to be found before casting and typing into it.
        assertTrue(await(() -> devices.findViewById(R.id.feedbackEditText) != null, 3000));
        ((EditText) devices.findViewById(R.id.feedbackEditText)).setText("A little dizzy");
        // Sending the feedback moves the session on; the 8 s wait below covers the upload and the
        // server's risk answer.
        devices.findViewById(R.id.actionButtonContainer).performClick();

        assertTrue(await(() -> shows(devices, R.string.light_risk), 8000));
        assertTrue(AppDriver.texts(devices).contains("5.4"));
        // The last command the sensor received must be the same three bytes the low-battery test
        // expects at the end of its session.
        assertArrayEquals(new byte[] {(byte) 0x8A, 1, 3}, sensor.commands.get(sensor.commands.size() - 1));
        Store store = AppDriver.server().store();
        // The history is read straight from the server's store with a fresh login for this
        // account, so it checks what was stored rather than what the screen shows.
        List<?> history = (List<?>) store.biometricsHistory(store.login(TrackDriver.login(email)), String.valueOf(id),
                "potassium").get("history");
        assertEquals(1, history.size());
        // Exactly one entry, holding the 5.4 shown on screen; the 1e-9 tolerance only absorbs
        // floating-point rounding.
        assertEquals(5.4, (Double) ((Map<?, ?>) history.get(0)).get("value"), 1e-9);
    }

    /** Readings the server can't calibrate show its sensor check on the result, and nothing is recorded. */
    @Test
    public void failedCalibrationShowsTheSensorCheck() {
        String email = "sensor2@example.com";
        int id = TrackDriver.account(email);
        PotassiumSensor sensor = new PotassiumSensor("RENALYSE-K02", "00:11:22:33:44:66");
        // The second calibration reading is made equal to the first; in this test that is the
        // input the server cannot calibrate.
        sensor.calibration2 = sensor.calibration1;
        Activity devices = openLinkedDevices();
        connectAndCalibrate(devices, sensor, "RENALYSE-K02");
        devices.findViewById(R.id.startCalibration).performClick();
        // Here the skip link is used instead of the feedback field, so the session goes on without
        // feedback.
        assertTrue(await(() -> devices.findViewById(R.id.skipTextView) != null, 3000));
        devices.findViewById(R.id.skipTextView).performClick();

        assertTrue(await(() -> AppDriver.texts(devices).contains("The sensor calibration failed: repeat the calibration."),
                8000));
        Store store = AppDriver.server().store();
        // An empty history shows the failed calibration stored nothing.
        assertEquals(0, ((List<?>) store.biometricsHistory(store.login(TrackDriver.login(email)), String.valueOf(id),
                "potassium").get("history")).size());
    }

    /** Only sensors are listed; losing the sensor while it waits for the cassette shows the error step. */
    @Test
    public void lostConnectionShowsTheErrorStep() {
        TrackDriver.account("sensor3@example.com");
        PotassiumSensor sensor = new PotassiumSensor("RENALYSE-K03", "00:11:22:33:44:77");
        // Created only so that a device with a non-sensor name exists during the scan; no
        // reference is kept because it is never driven.
        new PotassiumSensor("Speaker 5", "00:11:22:33:44:88");
        Activity devices = openLinkedDevices();
        assertTrue(await(() -> AppDriver.texts(devices).contains("RENALYSE-K03"), 5000));
        assertFalse(AppDriver.texts(devices).contains("Speaker 5"));
        click(devices, "RENALYSE-K03");
        assertTrue(await(() -> shows(devices, R.string.preparing_device), 8000));

        // The connection drops while the preparing step shows, before any cassette is inserted.
        sensor.dropConnection();
        assertTrue(await(() -> shows(devices, R.string.scan_not_detected_title), 3000));
        // The preparing step must have been replaced, not left showing next to the error.
        assertFalse(shows(devices, R.string.preparing_device));
    }

    /** A battery under 10 stops before the session: the low-battery step, and the sensor is told to turn off. */
    @Test
    public void lowBatteryStopsTheSession() {
        TrackDriver.account("sensor4@example.com");
        PotassiumSensor sensor = new PotassiumSensor("RENALYSE-K04", "00:11:22:33:44:99");
        // 9 is the highest whole value under the limit of 10 in the test's comment.
        sensor.battery = 9;
        Activity devices = openLinkedDevices();
        assertTrue(await(() -> AppDriver.texts(devices).contains("RENALYSE-K04"), 5000));
        click(devices, "RENALYSE-K04");

        assertTrue(await(() -> shows(devices, R.string.low_battery_title), 8000));
        // Same last command as at the end of a full measurement.
        assertArrayEquals(new byte[] {(byte) 0x8A, 1, 3}, sensor.commands.get(sensor.commands.size() - 1));
        // The session stops before the preparing step is ever shown.
        assertFalse(shows(devices, R.string.preparing_device));
    }

    /** A timeout while the app is in the background shows its error step when the app comes back. */
    @Test
    public void aTimeoutInTheBackgroundShowsTheErrorStep() {
        TrackDriver.account("sensor5@example.com");
        PotassiumSensor sensor = new PotassiumSensor("RENALYSE-K05", "00:11:22:33:44:AA");
        Activity devices = openLinkedDevices();
        connectAndCalibrate(devices, sensor, "RENALYSE-K05");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, save state, then stop: the order Android uses when an app goes to the background,
        // so the timeout arrives while the screen is stopped.
        instrumentation.callActivityOnPause(devices);
        instrumentation.callActivityOnSaveInstanceState(devices, new Bundle());
        instrumentation.callActivityOnStop(devices);
        sensor.timeOut();
        // The 500 ms settle lets the app handle the timeout while the screen is still stopped.
        AppDriver.settle(500);
        // Restart, start, resume is the return-to-foreground order; the error step is checked only
        // after resume.
        instrumentation.callActivityOnRestart(devices);
        instrumentation.callActivityOnStart(devices);
        instrumentation.callActivityOnResume(devices);
        assertTrue(await(() -> shows(devices, R.string.manip_wait_fail_title), 3000));
    }

    /** The sensor's answer after the user has left the screen reaches no screen. */
    @Test
    public void aLeftScreenHearsNoMoreFromTheSensor() {
        TrackDriver.account("sensor6@example.com");
        PotassiumSensor sensor = new PotassiumSensor("RENALYSE-K06", "00:11:22:33:44:BB");
        Activity devices = openLinkedDevices();
        assertTrue(await(() -> AppDriver.texts(devices).contains("RENALYSE-K06"), 5000));
        click(devices, "RENALYSE-K06");
        assertTrue(await(() -> shows(devices, R.string.preparing_device), 8000));
        sensor.insertCassette();
        assertTrue(await(() -> shows(devices, R.string.step_one_title), 3000));
        // Calibration is started, and then the screen is torn down without waiting for the
        // sensor's reply and without saving state.
        devices.findViewById(R.id.startCalibration).performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(devices);
        instrumentation.callActivityOnStop(devices);
        instrumentation.callActivityOnDestroy(devices);
        // The 2 s settle gives any late reply from the sensor time to arrive after the screen is
        // gone.
        AppDriver.settle(2000);
        // The last command differs from the one the other tests expect only in its final byte: 4
        // instead of 3.
        assertArrayEquals(new byte[] {(byte) 0x8A, 1, 4}, sensor.commands.get(sensor.commands.size() - 1));
    }

    /**
     * Goes to the profile on home, taps the linked-devices entry by its label and returns the
     * screen that tap opens, waiting up to 2 s.
     */
    private static Activity openLinkedDevices() {
        HomeActivity home = TrackDriver.profile();
        click(home, home.getString(R.string.profile_devices));
        return AppDriver.follow(home, 2000);
    }

    /** Connects to the listed sensor, inserts the cassette and runs both calibrations. */
    private static void connectAndCalibrate(Activity devices, PotassiumSensor sensor, String name) {
        // Up to 5 s for the scan to list the device by name, then 8 s for the connection to reach
        // the preparing step.
        assertTrue(await(() -> AppDriver.texts(devices).contains(name), 5000));
        click(devices, name);
        assertTrue(await(() -> shows(devices, R.string.preparing_device), 8000));
        // The cassette goes in only once the preparing step shows; step one is expected within 3 s
        // after that.
        sensor.insertCassette();
        assertTrue(await(() -> shows(devices, R.string.step_one_title), 3000));
        devices.findViewById(R.id.startCalibration).performClick();
        // Returns with step two on screen; two of the callers then click startCalibration again
        // themselves.
        assertTrue(await(() -> shows(devices, R.string.step_two_title), 5000));
    }
}
