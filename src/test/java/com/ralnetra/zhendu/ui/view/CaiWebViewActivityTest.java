package com.ralnetra.zhendu.ui.view;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.course.CourseVideoActivity;
import com.ralnetra.zhendu.ui.activity.course.NewZhuanQuActivity;
import com.ralnetra.zhendu.ui.activity.playMusic2.PlayMusicActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import headset.HeadsetServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: the web hub's links open the VIP lesson (checked on the server), an mp3 list in the player
 * and the VIP zone; a user without a consultant gets the notice instead of the lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class CaiWebViewActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void hubLinksOpenLessonMp3ListAndZone() throws Exception {
        Screens.logIn("13800000000");
        String hub = "http://m.app-host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl();
        CaiWebViewActivity page = Screens.open(CaiWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaiWebViewActivity.class).putExtra(CaiWebViewActivity.URL, hub));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(hub, shadowOf(web).getLastLoadedUrl());

        // what a tap on the hub's first lesson link does
        String link = "http://m.app-host.example/home/vipapp2020/coursevip/id/1.html";
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        Intent lesson = Screens.waitForStart(page, CourseVideoActivity.class);
        assertEquals("VIP", lesson.getStringExtra("type"));
        assertTrue(lesson.getStringExtra("url").startsWith(link + "?token="));

        client.shouldOverrideUrlLoading(web, "http://m.app-host.example/home/vipapp2020/gettsaudio/video_id/1.html");
        PlayMusicActivity2 mp3 = Screens.open(PlayMusicActivity2.class, Screens.waitForStart(page, PlayMusicActivity2.class));
        TextView mp3Title = mp3.findViewById(R.id.tv_title);
        Screens.waitFor("mp3 list", () -> "听说·天赋之门".equals(mp3Title.getText().toString()));

        // the headset services answer the binds VipFragment2's BluetoothManger makes
        HeadsetServices.register(RuntimeEnvironment.getApplication());
        client.shouldOverrideUrlLoading(web, "http://m.app-host.example/home/vipapp2020/vipfx?id=-1");
        NewZhuanQuActivity zone = Screens.open(NewZhuanQuActivity.class, Screens.waitForStart(page, NewZhuanQuActivity.class));
        TextView consultant = zone.findViewById(R.id.name);
        Screens.waitFor("VIP zone", () -> "王老师".equals(consultant.getText().toString()));

        Screens.logIn("13900000000");
        client.shouldOverrideUrlLoading(web, link);
        Screens.waitFor("consultant notice", () -> ShadowDialog.getLatestDialog() instanceof PayVipDialog);
        assertEquals("请去“公众号”选择咨询师", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_vip)).getText().toString());
    }
}
