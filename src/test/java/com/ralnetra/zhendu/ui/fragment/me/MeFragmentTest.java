/*
 * Opens the main screen on tab 4 as the seeded user and checks the profile fields first. It then
 * checks the balances, which need their own wait, and the talent image. Last come three entries:
 * the orders page in the app's web view with the session in its query, the archives screen and
 * settings.
 */
package com.ralnetra.zhendu.ui.fragment.me;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.baselibrary.util.SharedUtils;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.archives.ArchivesActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.activity.meset.MeSetActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;
import com.ralnetra.zhendu.ui.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: tab 4 shows the profile and balances and opens the web pages (with token and uid), archives and settings. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void meTabShowsTheProfileAndOpensItsPages() throws Exception {
        // Tabs.open taps tab 4 and idles the main looper, so the fragment is attached before its
        // views are looked up.
        MainActivity main = Tabs.open(4);
        TextView nick = main.findViewById(R.id.iv_me_nick);
        // The nickname is filled after the tab opens, so the test polls for it; the referrer line
        // and withdrawable balance are then read directly.
        Screens.waitFor("profile", () -> "小明".equals(nick.getText().toString()));
        assertEquals("推荐人: 李老师｜13700000000", ((TextView) main.findViewById(R.id.tv_tuijianr_phone)).getText().toString());
        assertEquals("￥128.00", ((TextView) main.findViewById(R.id.tv_me_ketixian_yuer)).getText().toString());
        // the balances come from pistock
        TextView stock = main.findViewById(R.id.tv_me_vip_kucun);
        // This field gets its own wait, as the profile wait above does not cover it.
        Screens.waitFor("balances", () -> "100.00".equals(stock.getText().toString()));
        assertEquals("￥128.00", ((TextView) main.findViewById(R.id.tv_me_zhipai_yuer)).getText().toString());
        // The talent image is compared by the drawable resource Robolectric records it was created
        // from.
        assertEquals(R.drawable.xuezhe, shadowOf(((ImageView) main.findViewById(R.id.iv_me_shuxin_img)).getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.ll_me_wddd).performClick();
        Intent page = Screens.waitForStart(main, WebViewActivity.class);
        assertEquals("我的订单", page.getStringExtra("title"));
        // The expected URL is built from the stored token and member id, so it matches whatever
        // the login put in the preferences.
        assertEquals("https://m.app-site.example/home/membernew/myorder.html?token=" + SharedUtils.getToken()
                + "&uid=" + SharedUtils.getMemberId(), page.getStringExtra("url"));
        main.findViewById(R.id.ll_me_danan).performClick();
        Screens.waitForStart(main, ArchivesActivity.class);
        main.findViewById(R.id.iv_me_set).performClick();
        // The gear icon opens settings, the screen MeSetActivityTest covers.
        Screens.waitForStart(main, MeSetActivity.class);
    }
}
