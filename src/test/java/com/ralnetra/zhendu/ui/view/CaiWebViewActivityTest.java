/*
 * Checks the web hub in CaiWebViewActivity and the mp3 player PlayMusicActivity2 against the local
 * BackendServer. No page is rendered. Instead, link() fetches a page's HTML, finds an anchor by
 * its text and resolves its href the way a web view would. The test then hands that URL to the
 * page's WebViewClient.shouldOverrideUrlLoading and follows the activity each link starts. The
 * player test covers an unreachable list, a track without a category, closing during playback and
 * an expired session.
 */
package com.ralnetra.zhendu.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.course.CourseVideoActivity;
import com.ralnetra.zhendu.ui.activity.course.NewZhuanQuActivity;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.ui.activity.playMusic2.PlayMusicActivity2;
import com.ralnetra.zhendu.ui.activity.selectTranActivity.SelectTranActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;
import com.ralnetra.zhendu.ui.fragment.vip.VipFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: the web hub's links open the VIP lesson (checked on the server), the listening page and
 * its mp3 list in the player, and the VIP zone; a user without a consultant gets the notice instead
 * of the lesson. Only links that the pages themselves hold are tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class CaiWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Reset runs before pay, so the paid state of 13800000000 is applied to the fresh server
        // instead of being wiped by the reset.
        BackendServer.reset();
        BackendServer.pay("13800000000");
        AppLauncher.bindServices(RuntimeEnvironment.getApplication());
    }

    /** What a tap on the page's link with this text loads: its href, resolved as a web view does. */
    private static String link(String page, String text) throws Exception {
        String html;
        try (InputStream in = new URL(page).openStream()) {
            // The delimiter "\\A" matches only at the start of input, so next() returns the whole
            // stream as one token; an empty page would throw instead of returning an empty string.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // The match is exact: no other attributes, quotes or whitespace may sit in the anchor, and
        // the quoted text makes characters such as the space in "VIP 专区" literal.
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no link " + text + " in " + html, m.find());
        return new URL(new URL(page), m.group(1).replace("&amp;", "&")).toString();
    }

    private static Intent mp3(String url) {
        // Every player intent carries an empty tanlentTypepatriarch extra next to the list URL.
        return new Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity2.class).putExtra("url", url).putExtra("tanlentTypepatriarch", "");
    }

    /**
     * The mp3 player: a list that cannot load hides the loader; a track without category keeps the
     * minute listen log going; closed, it stops its ticker; an expired session goes to login
     * without a crash.
     */
    @Test
    public void mp3PlayerFailuresAndClose() throws Exception {
        Screens.logIn("13800000000");
        ActivityController<PlayMusicActivity2> down = Robolectric.buildActivity(PlayMusicActivity2.class,
                mp3("http://127.0.0.1:1/home/vipapp2020/gettsaudio/video_id/1.html")).setup();
        // The loading dialog is captured right after setup, before any later dialog can replace it
        // as the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor("loader hidden", () -> !loading.isShowing());

        down.get().onGetMp3("http://m.app-server.example/media/131_think.mp3", "天赋之门", "131", "9", 1, false, false, R.drawable.p1);
        // The second track passes null where the first passed "9"; the log check below looks for
        // id 132, proving that this track is still logged.
        down.get().onGetMp3("http://m.app-server.example/media/132_think.mp3", "亲子共读", "132", null, 1, false, false, R.drawable.p1);
        Screens.waitFor("listen log", () -> BackendServer.logs("audio_log").contains("\"id\":\"132\""));

        TextView shown = down.get().findViewById(R.id.time_play);
        // Both views are taken before destroy, since the activity cannot be queried safely
        // afterwards.
        TextView played = ((MyGSyVideoMp3) down.get().findViewById(R.id.mp3_video)).getplaytime();
        down.pause().stop().destroy();
        played.setText("01:23");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds on the main looper after destroy would let a running ticker copy "01:23"
        // into time_play; the unchanged text shows that the ticker stopped.
        assertNotEquals("01:23", shown.getText().toString());

        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on any thread lands in the list instead of killing the run; the finally block
        // restores the previous handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            PlayMusicActivity2 expired = Screens.open(PlayMusicActivity2.class,
                    mp3("http://m.app-host.example/home/vipapp2020/gettsaudio/video_id/1.html?token=expired&uid=1"));
            Screens.waitForStart(expired, LoginActivity.class);
            // The short sleep gives background work time to fail after the login screen starts, so
            // a late crash is still caught.
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void hubLinksOpenLessonListeningPageMp3ListAndZone() throws Exception {
        Screens.logIn("13800000000");
        // The hub URL carries the logged-in session from WebViewUrlConfig.getUidUrl, which the
        // linked pages inherit.
        String hub = "http://m.app-host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl();
        CaiWebViewActivity page = Screens.open(CaiWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaiWebViewActivity.class).putExtra(CaiWebViewActivity.URL, hub));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(hub, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        String lessonLink = link(hub, "VIP第一课");
        // A true return means the activity handles the lesson link itself rather than letting the
        // web view navigate.
        assertTrue(client.shouldOverrideUrlLoading(web, lessonLink));
        Intent lesson = Screens.waitForStart(page, CourseVideoActivity.class);
        assertEquals("VIP", lesson.getStringExtra("type"));
        // The lesson URL is the link with the session appended after "?token=".
        assertTrue(lesson.getStringExtra("url").startsWith(lessonLink + "?token="));

        // the listening page opens with the hub's session and lists its mp3 lists
        client.shouldOverrideUrlLoading(web, link(hub, "听说课程"));
        Intent listening = Screens.waitForStart(page, CaiWebViewActivity.class);
        // The started intent is opened as a real activity so that the listening page's own client
        // can be driven.
        CaiWebViewActivity listeningPage = Screens.open(CaiWebViewActivity.class, listening);
        WebView listeningWeb = listeningPage.findViewById(R.id.webview);
        // The link is read from the URL in the listening intent, so it resolves against the page
        // opened with the hub's session.
        shadowOf(listeningWeb).getWebViewClient().shouldOverrideUrlLoading(listeningWeb,
                link(listening.getStringExtra(CaiWebViewActivity.URL), "天赋之门"));
        PlayMusicActivity2 mp3 = Screens.open(PlayMusicActivity2.class, Screens.waitForStart(listeningPage, PlayMusicActivity2.class));
        TextView mp3Title = mp3.findViewById(R.id.tv_title);
        // The title joins the listening prefix and the list name, so it only matches once the list
        // reply has been applied.
        Screens.waitFor("mp3 list", () -> "听说·天赋之门".equals(mp3Title.getText().toString()));
        // item 0 is selected once the list is built (the two posts of the player run in order)
        TextView first = Tabs.row(mp3.findViewById(R.id.gatherRecyclerView), 0).findViewById(R.id.name);
        // The first row turns white when selected, which happens only after the list has been
        // built.
        Screens.waitFor("item 0 selected", () -> first.getCurrentTextColor() == Color.WHITE);

        client.shouldOverrideUrlLoading(web, link(hub, "VIP 专区"));
        // The zone is built with an ActivityController, not Screens.open, so that it can be
        // recreated below.
        ActivityController<NewZhuanQuActivity> zone = Robolectric.buildActivity(NewZhuanQuActivity.class,
                Screens.waitForStart(page, NewZhuanQuActivity.class)).setup();
        TextView consultant = zone.get().findViewById(R.id.name);
        Screens.waitFor("VIP zone", () -> "王老师".equals(consultant.getText().toString()));
        zone.get().findViewById(R.id.area_1580).performClick();
        Screens.waitForStart(zone.get(), SelectTranActivity.class);
        // turned, the zone still shows one page
        zone.recreate();
        // After recreation a second VipFragment2 added on top of the restored one would make the
        // count 2.
        assertEquals(1, zone.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VipFragment2).count());

        Screens.logIn("13900000000");
        // The same lesson link is replayed under the second login, so only the user differs from
        // the first lesson tap.
        client.shouldOverrideUrlLoading(web, lessonLink);
        Screens.waitFor("consultant notice", () -> ShadowDialog.getLatestDialog() instanceof PayVipDialog);
        assertEquals("请去“公众号”选择咨询师", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_vip)).getText().toString());
    }
}
