package com.ralnetra.zhendu.ui.fragment.vip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.NavigationRecyclerView;
import com.example.yy.bleupdateshowresult.bluetooth.EEGBluetoothService;
import com.ralnetra.compontbluetooth.BluetoothManger;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.dialog.DialogActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;
import com.ralnetra.zhendu.ui.view.CaiWebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import headset.Frames;
import headset.UMindHeadset;
import headset.UMindLiteHeadset;
import host.AppLauncher;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Job 13: btn_connct lists the headsets, the UMindLite one connects, its EEG becomes attention and
 * meditation, study data reaches the backend, and readings of zero away from the VIP tab raise
 * DialogActivity until the VIP fragment is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentHeadsetTest {

    /** the presenter's 5 s commit and 60 s + 1 s signal timers run on this clock */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Clears the RxJava hooks so the test clock and the error collector do not carry into later
     * tests in the same JVM.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setErrorHandler(null);
    }

    /**
     * Steps one second at a time and gives the main looper a turn after each step, so work posted
     * by one tick runs before the next tick fires. A single jump of n seconds would fire every
     * tick first.
     */
    private void advance(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The condition is always true; the call only lets the main looper run.
            Screens.waitFor("main looper", () -> true);
        }
    }

    /** Today's study result on the backend: the highest attention posted today. */
    private static int todaysMaxAttention() throws Exception {
        // The same date is used for both ends of the range, so only today's study data counts.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The backend is taken from the backend.host system property and defaults to a local
        // server on port 8080.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.host", "http://127.0.0.1:8080/")
                + "index.php/app/study/studyresult").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Uid and token go as request headers, not as form fields.
        c.setRequestProperty("uid", SharedUtils.getMemberId());
        c.setRequestProperty("token", SharedUtils.getToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("afterday=" + today + "&beforday=" + today).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        // Any code other than 1 gives -1, which the caller's "> 0" check treats as not there yet.
        return reply.optInt("code") == 1 ? reply.getJSONObject("data").getInt("memory") : -1;
    }

    @Test
    public void headsetConnectsPostsStudyDataAndWarnsOnZeroReadings() throws Exception {
        // Installed before the activity opens so the presenter's timers are created on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Application app = RuntimeEnvironment.getApplication();
        // Scan permissions are granted and the GPS provider is enabled up front, so discovery runs
        // without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The bonded headset gives the device list its second entry; the UMindLite one arrives
        // through discovery.
        UMindHeadset bonded = new UMindHeadset("UMind-02", "00:11:22:33:44:66");
        UMindLiteHeadset lite = new UMindLiteHeadset("UMindLite-01", "00:11:22:33:44:55", "V1.2",
                new byte[]{0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B});
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded.device()));

        MainActivity main = Tabs.open("13800000000", true, 2);
        main.findViewById(R.id.btn_connct).performClick();
        // discovery finds the UMindLite headset
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, lite.device()));
        ListView devices = ShadowDialog.getLatestDialog().findViewById(com.ralnetra.compontbluetooth.R.id.lv_devices);
        Screens.waitFor("both headsets listed", () -> devices.getAdapter().getCount() == 2);
        // The list order is not fixed, so the UMindLite headset's position is looked up.
        int pick = lite.device().equals(devices.getAdapter().getItem(0)) ? 0 : 1;
        shadowOf(devices).performItemClick(pick);
        // ljz shows after the pick and before the headset accepts the link.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ljz).getVisibility());
        lite.accept();
        // Once the link is accepted, the last command the headset received is OPEN_EEG.
        assertArrayEquals(UMindLiteHeadset.OPEN_EEG, lite.lastCommand());

        // 512 samples of a 20 Hz (beta) wave: the first attention/meditation
        lite.streamEeg(Frames.sine(20, 100, 512, 512), 8, 0, 20);
        // The first attention/meditation pair opens CaiWebViewActivity and shows the connected
        // toast.
        Screens.waitForStart(main, CaiWebViewActivity.class);
        assertEquals(main.getString(R.string.ljcg), ShadowToast.getTextOfLatestToast());

        // five 5 s rounds make five pairs, posted as study data
        advance(25);
        // The study post is checked on the backend itself. A failed request counts as not there
        // yet, so the wait polls again.
        Screens.waitFor("study data on the backend", () -> {
            try {
                return todaysMaxAttention() > 0;
            } catch (Exception e) {
                return false;
            }
        });

        // the headset goes flat while the user is on the home tab: after 60 s and 20 zero
        // readings the weak-signal notice opens
        lite.streamEeg(new int[512], 8, 0, 20);
        NavigationRecyclerView tabs = main.findViewById(R.id.navigationRecyclerView);
        // Moving to the home tab takes the user off the VIP tab, which the notice requires.
        Tabs.row(tabs, 0).performClick();
        advance(60);
        Screens.waitForStart(main, DialogActivity.class);

        // the VIP fragment destroyed, its signal timer stops: no later tick reaches the gone view
        List<Throwable> errors = new ArrayList<>();
        // Rx errors are collected instead of thrown so the ticks after removal can be inspected.
        RxJavaPlugins.setErrorHandler(errors::add);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // commitNow destroys the fragment before the clock moves on.
            if (f instanceof VipFragment) main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        advance(20);
        // Only a NullPointerException cause fails the test; other delivered errors are tolerated.
        for (Throwable e : errors) assertFalse(String.valueOf(e.getCause()), e.getCause() instanceof NullPointerException);
    }

    /**
     * The manager on its own: torn down before its services connect, a device with no name tapped,
     * attention/meditation arriving before a listener is set and after teardown.
     */
    @Test
    public void managerSurvivesEarlyTeardownNamelessDeviceAndStrayResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The services are bound so that a manager can connect to them.
        AppLauncher.bindServices(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // torn down before its services connect: no receiver is left
        BluetoothManger early = new BluetoothManger(host);
        early.doDiscovery();
        early.destory();
        // Tearing down after discovery has started must still leave no ACTION_FOUND receiver
        // registered.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(BluetoothDevice.ACTION_FOUND)));

        BluetoothManger manager = new BluetoothManger(host);
        // Idling the main looper lets this manager's services connect before discovery starts.
        shadowOf(Looper.getMainLooper()).idle();
        manager.doDiscovery();
        UMindLiteHeadset lite = new UMindLiteHeadset("UMindLite-02", "00:11:22:33:44:77", "V1.2", new byte[12]);
        // A device with only an address and no name.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
                ShadowBluetoothDevice.newInstance("00:11:22:33:44:88")));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, lite.device()));
        ListView devices = ShadowDialog.getLatestDialog().findViewById(com.ralnetra.compontbluetooth.R.id.lv_devices);
        Screens.waitFor("both devices listed", () -> devices.getAdapter().getCount() == 2);
        int named = lite.device().equals(devices.getAdapter().getItem(0)) ? 0 : 1;
        // The nameless device is tapped first and must not crash the manager; then the named one
        // is tapped.
        shadowOf(devices).performItemClick(1 - named);
        shadowOf(devices).performItemClick(named);
        // results reach a manager with no listener, then one torn down
        lite.accept();
        lite.streamEeg(Frames.sine(20, 100, 512, 512), 8, 0, 20);
        manager.destory();
        // EEG arriving after destory must not throw.
        lite.streamEeg(Frames.sine(20, 100, 512, 512), 8, 0, 20);
    }

    /** The BLE link: reconnecting while the old RSSI timer runs, then the headset dropping the link. */
    @Test
    public void bleReconnectThenDropReleasesTheLink() throws Exception {
        EEGBluetoothService service = Robolectric.buildService(EEGBluetoothService.class).create().get();
        UMindLiteHeadset lite = new UMindLiteHeadset("UMindLite-03", "00:11:22:33:44:99", "V1.2", new byte[12]);
        service.connectDevice(lite.device(), 10 * 1000);
        lite.accept();
        // A second connect while the first link is up.
        service.connectDevice(lite.device(), 10 * 1000);
        // the reconnect runs 300 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the old RSSI timer runs 3 s after the first link came up and finds it closed
        Thread.sleep(3500);
        // The headset accepts a link again after the reconnect.
        assertTrue(lite.accept());

        List<BluetoothGatt> gatts = shadowOf(lite.device()).getBluetoothGatts();
        // The newest GATT is the one opened by the reconnect.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // the headset drops the link
        shadowOf(gatt).notifyDisconnection(lite.device().getAddress());
        assertTrue(shadowOf(gatt).isClosed());
    }
}
