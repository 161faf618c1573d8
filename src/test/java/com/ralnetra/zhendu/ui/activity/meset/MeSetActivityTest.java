package com.ralnetra.zhendu.ui.activity.meset;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 18 (settings): the cache size is shown, and log out returns to login keeping the phone. */
@RunWith(RobolectricTestRunner.class)
public class MeSetActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        Screens.logIn("13800000000");
        MeSetActivity settings = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        assertFalse(((TextView) settings.findViewById(R.id.tv_set_huancun)).getText().toString().isEmpty());

        Screens.tap(settings.findViewById(R.id.tv_set_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.tap(confirm.findViewById(R.id.tv_out_ok));
        Screens.waitForStart(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(SharedUtils.isLogin());
        assertEquals("13800000000", SharedUtils.get("mobile", ""));
    }
}
