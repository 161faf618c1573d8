package com.ralnetra.zhendu.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.course.CourseVideoActivity;
import com.ralnetra.zhendu.ui.activity.course.NewZhuanQuActivity;
import com.ralnetra.zhendu.ui.activity.playMusic2.PlayMusicActivity2;
import com.ralnetra.zhendu.ui.activity.selectTranActivity.SelectTranActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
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
        BackendServer.reset();
        BackendServer.pay("13800000000");
        AppLauncher.bindServices(RuntimeEnvironment.getApplication());
    }

    /** What a tap on the page's link with this text loads: its href, resolved as a web view does. */
    private static String link(String page, String text) throws Exception {
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no link " + text + " in " + html, m.find());
        return new URL(new URL(page), m.group(1).replace("&amp;", "&")).toString();
    }

    @Test
    public void hubLinksOpenLessonListeningPageMp3ListAndZone() throws Exception {
        Screens.logIn("13800000000");
        String hub = "http://m.app-host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl();
        CaiWebViewActivity page = Screens.open(CaiWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaiWebViewActivity.class).putExtra(CaiWebViewActivity.URL, hub));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(hub, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        String lessonLink = link(hub, "VIP第一课");
        assertTrue(client.shouldOverrideUrlLoading(web, lessonLink));
        Intent lesson = Screens.waitForStart(page, CourseVideoActivity.class);
        assertEquals("VIP", lesson.getStringExtra("type"));
        assertTrue(lesson.getStringExtra("url").startsWith(lessonLink + "?token="));

        // the listening page opens with the hub's session and lists its mp3 lists
        client.shouldOverrideUrlLoading(web, link(hub, "听说课程"));
        Intent listening = Screens.waitForStart(page, CaiWebViewActivity.class);
        CaiWebViewActivity listeningPage = Screens.open(CaiWebViewActivity.class, listening);
        WebView listeningWeb = listeningPage.findViewById(R.id.webview);
        shadowOf(listeningWeb).getWebViewClient().shouldOverrideUrlLoading(listeningWeb,
                link(listening.getStringExtra(CaiWebViewActivity.URL), "天赋之门"));
        PlayMusicActivity2 mp3 = Screens.open(PlayMusicActivity2.class, Screens.waitForStart(listeningPage, PlayMusicActivity2.class));
        TextView mp3Title = mp3.findViewById(R.id.tv_title);
        Screens.waitFor("mp3 list", () -> "听说·天赋之门".equals(mp3Title.getText().toString()));
        // item 0 is selected once the list is built (the two posts of the player run in order)
        TextView first = Tabs.row(mp3.findViewById(R.id.gatherRecyclerView), 0).findViewById(R.id.name);
        Screens.waitFor("item 0 selected", () -> first.getCurrentTextColor() == Color.WHITE);

        client.shouldOverrideUrlLoading(web, link(hub, "VIP 专区"));
        NewZhuanQuActivity zone = Screens.open(NewZhuanQuActivity.class, Screens.waitForStart(page, NewZhuanQuActivity.class));
        TextView consultant = zone.findViewById(R.id.name);
        Screens.waitFor("VIP zone", () -> "王老师".equals(consultant.getText().toString()));
        zone.findViewById(R.id.area_1580).performClick();
        Screens.waitForStart(zone, SelectTranActivity.class);

        Screens.logIn("13900000000");
        client.shouldOverrideUrlLoading(web, lessonLink);
        Screens.waitFor("consultant notice", () -> ShadowDialog.getLatestDialog() instanceof PayVipDialog);
        assertEquals("请去“公众号”选择咨询师", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_vip)).getText().toString());
    }
}
