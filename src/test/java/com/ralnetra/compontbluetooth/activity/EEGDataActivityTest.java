/*
 * Tests EEGDataActivity under Robolectric with the app's services bound through AppLauncher and a
 * simulated headset on the other side. The first test registers the headset as a bonded device and
 * opens the dashboard. It picks the headset through EEGDeviceListActivity, hands that result back
 * to the dashboard, and waits for the connection. It then checks the command the headset receives,
 * sends one eSense packet, reads the shown values, and disconnects. The second test tells every
 * bound service connection that it was lost before delivering a pick, and expects the values to
 * stay at their reset text.
 */
package com.ralnetra.compontbluetooth.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnetra.compontbluetooth.ESApp;
import com.ralnetra.compontbluetooth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import host.AppLauncher;
import headset.UMindHeadset;

/** Job 15: the EEG dashboard started by an intent picks a headset, connects and shows its values. */
@RunWith(RobolectricTestRunner.class)
public class EEGDataActivityTest {

    /**
     * Reads a view's current text by id; the cast fails with ClassCastException if the id names a
     * view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 250 rounds, each idling the main looper so posted UI updates run and then
     * sleeping 20 ms, so it gives up after roughly 5 s; the final assert then reports the text
     * actually shown.
     */
    private static void waitFor(Activity a, int id, String expected) throws InterruptedException {
        for (int i = 0; i < 250 && !expected.equals(text(a, id)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(expected, text(a, id));
    }

    @Test
    public void pickConnectAndShowLiveValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The location and Bluetooth connect and scan permissions are granted on the application
        // before anything in the connect path asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Services are bound before the dashboard is built, so they already exist when it starts.
        AppLauncher.bindServices(app);
        UMindHeadset headset = new UMindHeadset("UMind-01", "00:11:22:33:44:66");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The headset is the only bonded device, so it is the row at position 0 that
        // performItemClick(0) selects below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset.device()));

        Activity dashboard = Robolectric.buildActivity(EEGDataActivity.class,
                new Intent(app, EEGDataActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // "zero" is the attention text before any data has arrived.
        assertEquals("zero", text(dashboard, R.id.att_tv));

        // pick the bonded headset in the device list
        dashboard.findViewById(R.id.connect_eeg_device_btn).performClick();
        // The connect button starts the device list for a result; the same captured intent builds
        // the list activity and later carries its result back.
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(EEGDeviceListActivity.class, pick.intent).setup().get();
        shadowOf((ListView) list.findViewById(R.id.paired_devices_list)).performItemClick(0);
        // receiveResult passes the list's result code and intent to the dashboard as the framework
        // would after the list finishes, and the chosen address then shows in mac_tv.
        shadowOf(dashboard).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("00:11:22:33:44:66", text(dashboard, R.id.mac_tv));

        // connected: the dashboard asks the headset for data
        waitFor(dashboard, R.id.eeg_conn_tv, "connected");
        // The first command the headset reads within the 5000 timeout must be exactly the BEGIN
        // bytes.
        assertArrayEquals(UMindHeadset.BEGIN, headset.readCommand(5000));

        // Noise 0, attention 55, meditation 70 and eight band values 1 to 8 go out in one packet;
        // each value lands in its own view, and the bands show with two spaces after each number.
        headset.sendESense(0, 55, 70, new int[]{1, 2, 3, 4, 5, 6, 7, 8});
        // Only meditation is waited for; the other views are read straight after it, with no
        // further looper runs.
        waitFor(dashboard, R.id.med_tv, "70");
        assertEquals("55", text(dashboard, R.id.att_tv));
        assertEquals("0", text(dashboard, R.id.noise_tv));
        assertEquals("ASIC EEG: 1  2  3  4  5  6  7  8  ", text(dashboard, R.id.asic_eeg_value_tv));

        // disconnect
        dashboard.findViewById(R.id.disconnect_btn).performClick();
        // After disconnect the state text goes back to "none" and attention back to "zero".
        waitFor(dashboard, R.id.eeg_conn_tv, "none");
        assertEquals("zero", text(dashboard, R.id.att_tv));
    }

    /** ESApp is the app's own context; a headset picked after the service's process was lost is not connected. */
    @Test
    public void pickAfterTheServiceIsLost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reading through ESApp.getInstance() must work in a test, and the stored or default blink
        // threshold ratio must read as exactly 1 (delta 0).
        assertEquals(1f, ESApp.getInstance().getSharedPreferences(ESApp.CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getFloat(ESApp.KEY_BLINK_THRESHOLD_RATIO, ESApp.DEFAULT_BLINK_THRESHOLD_RATIO), 0);
        AppLauncher.bindServices(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity dashboard = Robolectric.buildActivity(EEGDataActivity.class,
                new Intent(app, EEGDataActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Simulates losing the service's process by calling onServiceDisconnected, with a null
        // component name, on every connection the application has bound.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }
        dashboard.findViewById(R.id.connect_eeg_device_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        // The pick result is built by hand with only the address extra, so no list activity runs
        // and no bonded device is set.
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(EEGDeviceListActivity.EXTRAS_DEVICE_ADDRESS, "00:11:22:33:44:66"));
        // Attention still reads "zero", so the lost service did not connect to the picked address.
        assertEquals("zero", text(dashboard, R.id.att_tv));
    }
}
