package com.ralnetra.zhendu.ui.view;

import android.content.Intent;
import android.webkit.WebView;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.course.CourseVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: a VIP lesson link in the web hub is checked on the server and opens the lesson screen. */
@RunWith(RobolectricTestRunner.class)
public class CaiWebViewActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void lessonLinkOpensTheVipLesson() throws Exception {
        Screens.logIn("13800000000");
        String hub = "http://m.app-host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl();
        CaiWebViewActivity page = Screens.open(CaiWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaiWebViewActivity.class).putExtra(CaiWebViewActivity.URL, hub));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(hub, shadowOf(web).getLastLoadedUrl());

        // what a tap on the hub's first lesson link does
        String link = "http://m.app-host.example/home/vipapp2020/coursevip/id/1.html";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent lesson = Screens.waitForStart(page, CourseVideoActivity.class);
        assertEquals("VIP", lesson.getStringExtra("type"));
        assertTrue(lesson.getStringExtra("url").startsWith(link + "?token="));
    }
}
