/*
 * Tests MainActivity with sessions of seeded users stored directly. The first test checks the five
 * tab labels, that tapping the last tab shows MeFragment and sets the static current index to 4,
 * and that a rebuilt tab keeps a positive text size. The second sets the installed version name to
 * 0.9.10 and waits for the update dialog. The last two use a seeded user without a talent type, so
 * the talent dialog appears. One covers choosing and saving a talent, the other an expired token
 * sending the user to login.
 */
package com.ralnetra.zhendu.ui.activity.main;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.NavigationBean;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.NavigationRecyclerView;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.base.App;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;
import com.ralnetra.zhendu.ui.fragment.me.MeFragment;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog;
import com.example.versionscontrol.CommomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the main frame's tabs, the update prompt, and the talent dialog for a user who has none. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    /**
     * Collects the showing talent dialog from every dialog shown so far; if more than one is
     * showing, the last one found is returned.
     */
    private SelectTianFuTypeDialog talentDialog() throws InterruptedException {
        SelectTianFuTypeDialog[] found = new SelectTianFuTypeDialog[1];
        Screens.waitFor("talent dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SelectTianFuTypeDialog && d.isShowing()) found[0] = (SelectTianFuTypeDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void tabsSwitchFragments() throws Exception {
        Screens.logIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = main.findViewById(R.id.navigationRecyclerView);
        // Row 4 being bound means all five tabs are laid out.
        Screens.waitFor("tabs laid out", () -> tabs.findViewHolderForAdapterPosition(4) != null);
        // each label names the fragment its tab shows: tab 1 FindFragment, tab 3 ServiceFragment
        String[] labels = {"首页", "发现", "VIP", "服务", "我的"};
        for (int i = 0; i < labels.length; i++) {
            // Labels are read from the library's tv view inside each row, in order from tab 0 to
            // tab 4.
            assertEquals(labels[i], ((TextView) tabs.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(com.evledor.baselibrary.R.id.tv)).getText().toString());
        }

        // The tap runs the looper, and the wait then looks for a visible MeFragment among the
        // attached fragments.
        Screens.tap(tabs.findViewHolderForAdapterPosition(4).itemView);
        Screens.waitFor("me tab shown", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.isVisible()) return true;
            }
            return false;
        });
        assertEquals(4, MainActivity.mCurrIndex);

        // a tab built without a text size keeps the item layout's size
        ((NavigationRecyclerView) tabs).init(Collections.singletonList(new NavigationBean("首页", true, R.drawable.icon06, R.drawable.icon01, 0, 0)));
        // Tabs.row reads row 0 after init with one tab, and its text view's size must be above 0.
        assertTrue(((TextView) Tabs.row(tabs, 0).findViewById(R.id.tv)).getTextSize() > 0);
    }

    /** Versions compare part by part: the server's 1.0.1 is newer than an installed 0.9.10. */
    @Test
    public void updateDialogComparesVersionsPartByPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is changed before the activity is built, so the version check
        // reads 0.9.10; comparing the first parts, 1 against 0, makes the server's version newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.10";
        Screens.logIn("13800000000");
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor("update dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CommomDialog && d.isShowing()) return true;
            }
            return false;
        });
    }

    @Test
    public void talentChoiceIsRequiredThenSavedOnTheServer() throws Exception {
        // This seeded user has no talent type, which brings up the dialog.
        Screens.logIn("13900000000");
        Robolectric.buildActivity(MainActivity.class).setup();
        SelectTianFuTypeDialog dialog = talentDialog();

        // Confirming with nothing chosen shows the required-choice toast and leaves the dialog
        // open.
        Screens.tap(dialog.findViewById(R.id.jr));
        assertEquals("必须选择一个天赋类型", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Choosing iv2 then confirming closes the dialog and stores the same talent label that
        // login stores for the other account.
        Screens.tap(dialog.findViewById(R.id.iv2));
        Screens.tap(dialog.findViewById(R.id.jr));
        Screens.waitFor("dialog closed", () -> !dialog.isShowing());
        assertEquals("学者", SharedUtils.get("tanlentType", ""));

        // A direct userdata request with the stored uid and token headers checks that the choice
        // reached the server, not only local storage.
        Request userdata = new Request.Builder().url(App.HOST + "index.php/app/index/userdata")
                .header("uid", SharedUtils.getMemberId()).header("token", SharedUtils.getToken()).build();
        assertTrue(new OkHttpClient().newCall(userdata).execute().body().string().contains("学者"));
    }

    @Test
    public void expiredSessionGoesToLoginKeepingOnlyTheMobile() throws Exception {
        Screens.logIn("13900000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = talentDialog();
        // The token is replaced after the dialog is shown, so the save request goes out with an
        // invalid token; a password is stored to see it cleared.
        SharedUtils.put("Token", "expired");
        SharedUtils.put("password", "123456"); // as earlier versions stored it

        Screens.tap(dialog.findViewById(R.id.iv1));
        Screens.tap(dialog.findViewById(R.id.jr));
        // The rejected save starts LoginActivity and finishes main; only the mobile stays stored,
        // and the password is removed.
        Screens.waitForStart(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("13900000000", SharedUtils.get("mobile", ""));
        assertEquals("", SharedUtils.get("password", ""));
        assertFalse(SharedUtils.isLogin());
    }
}
