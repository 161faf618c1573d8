package com.ralnetra.zhendu.ui.activity.course;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import backend.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: a VIP lesson counts as studied only once its video has played to the end. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoCompletionTest {

    private static final String LESSON = "http://m.course-site.example/home/vipapp2020/coursevip/id/1.html?token=";

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        BackendServer.pay("13800000000");
        Screens.logIn("13800000000");
        // every video the player opens lasts 10 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void finishingTheVideoMarksTheLessonStudied() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoActivity.class)
                .putExtra("url", LESSON + WebViewUrlConfig.getUidUrl()).putExtra("type", "VIP");
        CourseVideoActivity screen = Screens.open(CourseVideoActivity.class, intent);
        TextView title = screen.findViewById(R.id.tv_video_title);
        Screens.waitFor("lesson loaded", () -> title.getText().toString().startsWith("VIP第一课"));
        MyGSyVideoVIew player = screen.findViewById(R.id.mVideoView);
        assertFalse(screen.findViewById(R.id.iv_is_study).isSelected());

        player.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertTrue(screen.findViewById(R.id.iv_is_study).isSelected());
        Screens.waitFor("progress sent", () -> lesson().contains("\"is_study\":1"));
    }

    private static String lesson() {
        try (InputStream in = new URL(LESSON + WebViewUrlConfig.getUidUrl()).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }
}
