/*
 * Checks that the agreement link on LoginActivity starts HtmlWebActivity, which shows the
 * agreement title and loads HTML from the backend into its web view. setUp starts and resets
 * BackendServer before the test so the page content comes from a fresh server.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the agreement link on the login screen shows single(55) under its title. */
@RunWith(RobolectricTestRunner.class)
public class HtmlWebActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void agreementPageShowsTheServerContent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.tv_login_xieyi));
        // waitForStart hands back the intent so that it can be opened as a real activity on the
        // next step.
        Intent intent = Screens.waitForStart(login, HtmlWebActivity.class);

        HtmlWebActivity page = Screens.open(HtmlWebActivity.class, intent);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_html);
        // The page arrives through loadDataWithBaseURL rather than loadUrl, so the check reads the
        // data of the last such call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即表示您同意"));
    }
}
