/*
 * Plays a VIP lesson in CourseVideoActivity with every media file faked as 10 s long. After
 * playback ends, the test expects both the on-screen study mark and the server's lesson data to
 * show it as studied. The second test serves the lesson data from a local server that holds its
 * reply for 2 s of looper time. It then checks that the comment web view still loads the comments
 * of the right lesson over https.
 */
package com.ralnetra.zhendu.ui.activity.course;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: a VIP lesson counts as studied only once its video has played to the end; its comments show. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoCompletionTest {

    /**
     * The URL ends in token= so that WebViewUrlConfig.getUidUrl() can be appended; lesson()
     * fetches the same address to see the server's record.
     */
    private static final String LESSON = "http://m.course-site.example/home/vipapp2020/coursevip/id/1.html?token=";

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // The seeded user is marked as paying before the session is stored.
        BackendServer.pay("13800000000");
        Screens.logIn("13800000000");
        // every video the player opens lasts 10 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void finishingTheVideoMarksTheLessonStudied() throws Exception {
        // The type extra "VIP" and the lesson URL are all the screen is given to load the lesson.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoActivity.class)
                .putExtra("url", LESSON + WebViewUrlConfig.getUidUrl()).putExtra("type", "VIP");
        CourseVideoActivity screen = Screens.open(CourseVideoActivity.class, intent);
        TextView title = screen.findViewById(R.id.tv_video_title);
        // A title starting with the lesson's name shows that the lesson data has arrived and been
        // bound.
        Screens.waitFor("lesson loaded", () -> title.getText().toString().startsWith("VIP第一课"));
        MyGSyVideoVIew player = screen.findViewById(R.id.mVideoView);
        // The study mark starts unselected, so the later selected state comes from playback.
        assertFalse(screen.findViewById(R.id.iv_is_study).isSelected());

        player.findViewById(R.id.start).performClick();
        // 11 s of looper time passes the faked 10000 ms duration, so the player reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertTrue(screen.findViewById(R.id.iv_is_study).isSelected());
        // The server is polled until its lesson JSON reports is_study as 1.
        Screens.waitFor("progress sent", () -> lesson().contains("\"is_study\":1"));
    }

    /** The comment page is loaded over https for the lesson, also when its data comes after a second. */
    @Test
    public void commentPageNamesTheLessonThatLoadsLate() throws Exception {
        // The latch keeps the handler from replying until the screen has run for 2 s.
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 lets the system pick a free port; a backlog of 0 uses the default.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The reply is the real lesson data fetched from the backend, so only its timing
            // differs from a normal load.
            byte[] body = lesson().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoActivity.class)
                    .putExtra("url", "http://127.0.0.1:" + slow.getAddress().getPort() + "/").putExtra("type", "VIP");
            WebView comments = Screens.open(CourseVideoActivity.class, intent).findViewById(R.id.web_course);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Releases the held reply only after the looper has advanced 2 s.
            answer.countDown();
            // The comment page is expected to end with course_id=1 taken from the late data and to
            // start with https, even though the lesson data itself came over http.
            Screens.waitFor("comments of lesson 1", () -> shadowOf(comments).getLastLoadedUrl().endsWith("&course_id=1"));
            assertTrue(shadowOf(comments).getLastLoadedUrl().startsWith("https://m.course-site.example/"));
        } finally {
            // stop(0) closes the local server at once, in finally so a failed wait does not leave
            // it running.
            slow.stop(0);
        }
    }

    /**
     * Reads the whole body using the \A delimiter; an empty body makes next() throw, and that or
     * any fetch failure yields "", so a wait on it stays false instead of throwing.
     */
    private static String lesson() {
        try (InputStream in = new URL(LESSON + WebViewUrlConfig.getUidUrl()).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }
}
