/*
 * Starts the app from its launcher intent against a freshly reset local backend and follows the
 * splash's activity starts for up to 4000 to where they end. With nothing stored the app ends on
 * LoginActivity. With an Id and Token from a backend session saved, it ends on MainActivity.
 */
package com.ralnetra.zhendu.base;

import android.app.Activity;

import com.evledor.baselibrary.util.SharedUtils;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;

/** The app started from its launcher intent routes from the splash by the saved login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Resetting after start gives each test the seeded backend state, whatever an earlier test
        // changed.
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void freshInstallEndsOnLogin() throws Exception {
        Activity splash = AppLauncher.start();
        assertEquals(LoginActivity.class, AppLauncher.follow(splash, 4000).getClass());
    }

    @Test
    public void savedTokenEndsOnMain() throws Exception {
        // The session array holds the member id at index 0 and the token at index 1, stored under
        // the keys the splash reads.
        String[] session = BackendServer.session("13800000000");
        SharedUtils.put("Id", session[0]);
        SharedUtils.put("Token", session[1]);
        Activity splash = AppLauncher.start();
        assertEquals(MainActivity.class, AppLauncher.follow(splash, 4000).getClass());
    }
}
