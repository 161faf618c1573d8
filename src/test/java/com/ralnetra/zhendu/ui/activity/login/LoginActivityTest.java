/*
 * Tests LoginActivity against a freshly reset local backend, filling the phone and password fields
 * and tapping the login button. The seeded account's right password leads to MainActivity and
 * leaves the token, mobile and talent type stored, with no password. An empty phone is refused
 * with a toast before any request. A wrong password shows the server's message and stores no
 * token.
 */
package com.ralnetra.zhendu.ui.activity.login;

import android.widget.EditText;

import com.evledor.baselibrary.util.SharedUtils;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: log in with the seeded account; an empty field or a wrong password keeps the user here. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Each test builds a fresh screen after the backend reset.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Goes through Screens.tap so the main looper runs after the click and the click listener is
     * ready for the next test.
     */
    private void submit(String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_phone_login)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password_login)).setText(password);
        Screens.tap(login.findViewById(R.id.tv_login));
    }

    @Test
    public void rightPasswordSavesTheSessionAndOpensMain() throws Exception {
        submit("13800000000", "123456");
        // Returns once MainActivity is started from the screen or the application; the stored
        // values are then checked.
        Screens.waitForStart(login, MainActivity.class);
        assertEquals("学者", SharedUtils.get("tanlentType", ""));
        assertEquals("13800000000", SharedUtils.get("mobile", ""));
        // A password must never be saved, even after a successful login.
        assertEquals("", SharedUtils.get("password", ""));
        assertEquals(false, SharedUtils.get("Token", "").isEmpty());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutARequest() {
        // The refusal is synchronous, so the toast and the lack of a started activity are checked
        // without waiting.
        submit("", "123456");
        assertEquals(login.getString(R.string.zhbkwk), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        submit("13800000000", "000000");
        // Waits for any toast, which here is the server's reply to the wrong password.
        Screens.waitFor("server message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharedUtils.get("Token", ""));
    }
}
