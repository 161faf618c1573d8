package com.ralnetra.compontbluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import headset.Frames;
import host.AppLauncher;
import headset.UMindLiteHeadset;

/**
 * Job 14: a UMindLite headset's EEG stream is parsed, transformed and turned into attention and
 * meditation (one result per 512 samples, then one per 256).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothMangerTest {

    @Test
    public void headsetEegBecomesAttentionAndMeditation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        AppLauncher.bindServices(app);
        UMindLiteHeadset headset = new UMindLiteHeadset("UMindLite-01", "00:11:22:33:44:55", "V1.2",
                new byte[]{0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B});
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset.device()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<int[]> results = new ArrayList<>();
        BluetoothManger manger = new BluetoothManger(activity);
        manger.setOnCallBackListen(new BluetoothManger.OnCallBackListen() {
            @Override
            public void connectIng() {
            }

            @Override
            public void callBackAStr(String aStr) {
            }

            @Override
            public void callBackAttMed(int att, int med) {
                results.add(new int[]{att, med});
            }

            @Override
            public void callBacknoiser(int noiser) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        manger.doDiscovery();
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_devices);
        assertEquals(1, devices.getAdapter().getCount());
        shadowOf(devices).performItemClick(0);
        assertTrue(headset.accept());
        // the version reply switched the headset to EEG
        assertArrayEquals(UMindLiteHeadset.OPEN_EEG, headset.lastCommand());

        // a 20 Hz (beta) wave at 512 Hz, 8 samples a frame, split into 20-byte notifications
        int[] beta = Frames.sine(20, 100, 512, 768);
        headset.streamEeg(java.util.Arrays.copyOfRange(beta, 0, 504), 8, 0, 20);
        assertEquals(0, results.size());
        headset.streamEeg(java.util.Arrays.copyOfRange(beta, 504, 512), 8, 0, 20);
        assertEquals(1, results.size());
        // attention near 100, scaled by 0.8; no meditation
        assertTrue("attention " + results.get(0)[0], results.get(0)[0] >= 72 && results.get(0)[0] <= 80);
        assertTrue("meditation " + results.get(0)[1], results.get(0)[1] <= 8);
        headset.streamEeg(java.util.Arrays.copyOfRange(beta, 512, 768), 8, 0, 20);
        assertEquals(2, results.size());

        headset.disconnect();
        manger.destory();
    }
}
