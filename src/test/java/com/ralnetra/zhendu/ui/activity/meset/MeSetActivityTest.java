/*
 * Drives the settings screen under Robolectric against a started and reset local backend. One test
 * fills the app cache directory and checks the size label before and after the clear-all row is
 * tapped. The other logs in, plants a stored password, confirms logout through its dialog and
 * checks what the shared preferences keep afterwards.
 */
package com.ralnetra.zhendu.ui.activity.meset;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evledor.baselibrary.util.SharedUtils;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 18 (settings): the cache size is shown and cleared, and log out returns to login keeping the phone only. */
@RunWith(RobolectricTestRunner.class)
public class MeSetActivityTest {

    @Before
    public void setUp() {
        // Every test class here calls start before reset, and each test begins this way, so no
        // state from an earlier test is counted on.
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            // Three mebibytes of zero bytes (3 × 1024 × 1024 = 3,145,728) make the cache large
            // enough for the label to be checked only by its MB suffix; the try-with-resources
            // closes the stream before the activity reads the directory.
            out.write(new byte[3 * 1024 * 1024]);
        }
        // setup() takes the activity through create, start and resume, so the size label is
        // already filled when it is read.
        MeSetActivity settings = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_set_huancun);
        // The shown text doubles as the assertion message, so a failure reports what the label
        // said.
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("MB"));

        Screens.tap(settings.findViewById(R.id.ll_set_qinchu_all));
        // The TextView held from before the tap is read again, so the same label must have been
        // updated in place by the clear.
        assertEquals("0K", size.getText().toString());
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        Screens.logIn("13800000000");
        SharedUtils.put("password", "123456"); // as earlier versions stored it
        MeSetActivity settings = Robolectric.buildActivity(MeSetActivity.class).setup().get();

        // The logout text only opens a confirmation dialog; ShadowDialog.getLatestDialog returns
        // it, and the logout runs on the tap of its OK view.
        Screens.tap(settings.findViewById(R.id.tv_set_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.tap(confirm.findViewById(R.id.tv_out_ok));
        Screens.waitForStart(settings, LoginActivity.class);
        // After confirming, the settings screen finishes, the login flag is off and the password
        // is emptied, while the mobile stays for the login screen to offer again.
        assertTrue(settings.isFinishing());
        assertFalse(SharedUtils.isLogin());
        assertEquals("13800000000", SharedUtils.get("mobile", ""));
        assertEquals("", SharedUtils.get("password", ""));
    }
}
