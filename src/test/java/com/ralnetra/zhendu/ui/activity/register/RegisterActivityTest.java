/*
 * Follows a new account from the login screen to registration and back. The phone and password are
 * typed on the register screen. The login intent it sends is opened, so the phone field can be
 * checked, and the password is typed again to reach the main screen.
 */
package com.ralnetra.zhendu.ui.activity.register;

import android.content.Intent;
import android.widget.EditText;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Job 3: register from the login screen, come back with the phone filled in, and log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void newAccountCanLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.ll_register_login));
        // waitForStart returns the intent the login screen fired, and Screens.open builds the
        // register screen from it.
        RegisterActivity register = Screens.open(RegisterActivity.class, Screens.waitForStart(login, RegisterActivity.class));

        ((EditText) register.findViewById(R.id.et_phone_register)).setText("13711112222");
        ((EditText) register.findViewById(R.id.et_password_register)).setText("abc123");
        Screens.tap(register.findViewById(R.id.tv_register));
        // Registration counts as done only when the register screen starts LoginActivity; that
        // intent is reused so the new login screen starts as the app starts it.
        Intent back = Screens.waitForStart(register, LoginActivity.class);

        LoginActivity again = Screens.open(LoginActivity.class, back);
        // The phone field must already hold the number typed at registration.
        assertEquals("13711112222", ((EditText) again.findViewById(R.id.et_phone_login)).getText().toString());
        EditText password = again.findViewById(R.id.et_password_login);
        assertEquals("", password.getText().toString()); // the password is not stored: typed again
        password.setText("abc123");
        Screens.tap(again.findViewById(R.id.tv_login));
        // Reaching MainActivity shows the backend accepted the account and password registered
        // above.
        Screens.waitForStart(again, MainActivity.class);
    }
}
