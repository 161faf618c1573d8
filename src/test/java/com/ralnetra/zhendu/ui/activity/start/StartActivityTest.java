/*
 * Starts the splash screen, taps its skip view, and checks that this opens LoginActivity and that
 * the splash finishes itself.
 */
package com.ralnetra.zhendu.ui.activity.start;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/** Job 1: the splash goes on to login at once when 跳过 is tapped, before its 3 s run out. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void skipGoesOnToLoginAtOnce() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The skip tap must itself start LoginActivity, since the test waits for that intent and
        // nothing else.
        Screens.tap(splash.findViewById(R.id.tg));
        Screens.waitForStart(splash, LoginActivity.class);
        // isFinishing shows the splash removed itself, so back does not return to it.
        assertTrue(splash.isFinishing());
    }
}
