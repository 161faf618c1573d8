/*
 * Drives the VIP tab of the main screen through three member cases and checks where each one
 * leads. A paid member sees the consultant card and reaches the training audio, the training areas
 * and today's report page. An unpaid member gets the expiry dialog, and an activation code is
 * refused. When the user data request fails, the consult audio button asks for the talent. Each
 * test opens its own MainActivity through Tabs.open and relies on Screens.waitFor for results that
 * only appear once backend replies arrive.
 */
package com.ralnetra.zhendu.ui.fragment.vip;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evledor.compontwebview.ui.activity.WebViewActivity;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.activity.playMusic.PlayMusicActivity;
import com.ralnetra.zhendu.ui.activity.selectTranActivity.SelectTranActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;
import com.ralnetra.zhendu.ui.view.InputInviteCodeDialog;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog2;
import com.ralnetra.zhendu.ui.view.VipTimeOutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: tab 2 shows the column and the consultant card, then opens training audio, the training areas and today's report. */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    @Test
    public void vipTabShowsTheConsultantAndOpensTraining() throws Exception {
        // The phone-number form of Tabs.open picks the member whose data the card checks below
        // expect; index 2 is the VIP tab.
        MainActivity main = Tabs.open("13800000000", true, 2);
        TextView name = main.findViewById(R.id.name);
        // The card is filled from a backend reply, so reading it right after opening could see the
        // layout's own text; the wait polls until the name arrives.
        Screens.waitFor("consultant card", () -> "王老师".equals(name.getText().toString()));
        assertEquals("深圳", ((TextView) main.findViewById(R.id.address)).getText().toString());
        // Only the trailing percent sign is checked, so any number the server sends passes.
        assertTrue(((TextView) main.findViewById(R.id.bfb)).getText().toString().endsWith("%"));
        // a member who may skip activation (skip 1) gets the experience helper
        Screens.waitFor("helper shown", () -> main.findViewById(R.id.tg).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.xxts).performClick();
        Intent audio = Screens.waitForStart(main, PlayMusicActivity.class);
        // getIntExtra falls back to 0, so a missing id extra fails here rather than passing
        // silently.
        assertEquals(23, audio.getIntExtra("id", 0));
        assertEquals("", audio.getStringExtra("PatriarchID"));
        // a member whose one talent is set opens the training areas
        main.findViewById(R.id.area_1580).performClick();
        Screens.waitForStart(main, SelectTranActivity.class);
        main.findViewById(R.id.today).performClick();
        // Only the prefix is compared because the token after "token=" belongs to the current
        // session.
        assertTrue(Screens.waitForStart(main, WebViewActivity.class).getStringExtra(WebViewActivity.URL)
                .startsWith("http://m.app-host.example/app/page/today.html?token="));
    }

    @Test
    public void unpaidUserGetsTheExpiryNoticeAndNoActivation() throws Exception {
        // With only the tab index given, the VIP tab opens for a user expected to be unpaid.
        MainActivity main = Tabs.open(2);
        Screens.waitFor("expiry notice", () -> ShadowDialog.getLatestDialog() instanceof VipTimeOutDialog);
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.tg).getVisibility());

        // an activation code is a licence: the server refuses it and the user stays unpaid
        Screens.tap(main.findViewById(R.id.srjhm));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // The code dialog is found by its class; its et_code field and btn_ensure button are used
        // next.
        assertTrue(codeDialog instanceof InputInviteCodeDialog);
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText("ABC123");
        codeDialog.findViewById(R.id.btn_ensure).performClick();
        Screens.waitFor("refusal", () -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        // The helper must stay hidden after the refusal, showing that the code granted nothing.
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.tg).getVisibility());
    }

    @Test
    public void consultAudioAsksForTheTalentWhenTheUserDataFailsToLoad() throws Exception {
        MainActivity main = Tabs.open(0);
        // The route is dropped before switching tabs, so the VIP tab's first user data load
        // already meets the failure.
        BackendServer.drop("/app/index/userdatamore");
        Screens.tap(Tabs.row(main.findViewById(R.id.navigationRecyclerView), 2));
        // once the load has failed, the consult talent is asked for, not played as none
        Screens.waitFor("talent dialog", () -> {
            // The tap repeats on every poll because the talent dialog only follows once the failed
            // load has finished; an earlier tap would not yet produce it.
            Screens.tap(main.findViewById(R.id.cfyl));
            return ShadowDialog.getLatestDialog() instanceof SelectTianFuTypeDialog2;
        });
    }
}
