/*
 * Robolectric tests of the face collection and verification flow against a local BackendServer.
 * Each test writes a one-colour PNG and stores its path under FaceCaptureActivity.IMAGE_PROPERTY,
 * starts collection or verification, follows the started activities to CollectionSuccessActivity
 * and waits for its status text to change. A replaced JVM-wide ProxySelector decides which
 * connections to the face host fail, and tearDown puts back the selector saved when the class
 * loaded. Server state is checked through the archives API using the session kept in the session
 * field.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.ui.utils.SharedPrefUtil;
import com.evledor.baselibrary.util.SharedUtils;
import com.ralnetra.zhendu.base.App;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;
import com.ralnetra.zhendu.ui.view.EnTryTextDialog;
import com.ralnetra.zhendu.util.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import backend.BackendServer;
import host.AppLauncher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Face collection and check: the capture stand-in hands the tester's image to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectionSuccessActivityTest {
    /** The colour of the parent's face picture in the backend's seed data. */
    private static final Color PARENT = new Color(200, 160, 140);
    /**
     * Member id at index 0 and token at index 1, as archive() sends them; the first test replaces
     * it after another member logs in.
     */
    private String[] session;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Reset after start so every test begins from the seed data, whatever earlier tests
        // changed.
        BackendServer.start();
        BackendServer.reset();
        session = BackendServer.session("13800000000");
        // Written before any activity is built, so code that reads SharedUtils sees this member.
        SharedUtils.put("Id", session[0]);
        SharedUtils.put("Token", session[1]);
        // A plain activity serving as the starting context for setVerifyFace, setCollectFace and
        // SharedPrefUtil.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Integer.MAX_VALUE lets every https connection through; networkFailureShowsAMessage
        // lowers it.
        network(Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        // network() replaces a process-wide default; without restoring it the refusing selector
        // would leak into later tests.
        ProxySelector.setDefault(DIRECT);
    }

    /**
     * Read when the class initialises, before any test has installed its own selector.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    /**
     * The face host's network: cleartext never gets through, and https only for the first `up`
     * connections; the others fail as on a dead network (a proxy that refuses).
     */
    private static void network(int up) {
        // Counts only https connections to the face host: the && and || short-circuit before
        // getAndIncrement for other hosts and for http. With up = 1 the first such connection goes
        // direct and the second gets the refusing proxy.
        AtomicInteger opened = new AtomicInteger();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean dead = uri.getHost().equals("m.facecollect.example")
                        && (uri.getScheme().equals("http") || opened.getAndIncrement() >= up);
                // Nothing listens on port 1 of the loopback address, so a connection routed
                // through this proxy is refused at once.
                return Collections.singletonList(dead ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** The tester's picture: a plain image of one colour, handed to the capture stand-in. */
    private static void cameraSees(Color colour) throws Exception {
        // A 120 by 120 RGB image filled entirely with the given colour.
        BufferedImage picture = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        File image = File.createTempFile("face", ".png");
        image.deleteOnExit();
        ImageIO.write(picture, "png", image);
        // A later call overwrites the property, so the last picture written is the one used.
        System.setProperty(FaceCaptureActivity.IMAGE_PROPERTY, image.getPath());
    }

    @Test
    public void collectFromTheVipPromptUploadsTheFace() throws Exception {
        // Grey, not PARENT: this flow collects a new face rather than comparing against a stored
        // one.
        cameraSees(Color.GRAY);
        // a member whose archives hold no face yet gets the prompt on the VIP tab
        MainActivity main = Tabs.open("13600000000", true, 2);
        // Tabs.open logged in a different member, so the session is re-read; archive() below must
        // query this member's archives.
        session = new String[]{SharedUtils.getMemberId(), SharedUtils.getToken()};
        Screens.waitFor("face prompt", () -> ShadowDialog.getLatestDialog() instanceof EnTryTextDialog);
        EnTryTextDialog dialog = (EnTryTextDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即录入", dialog.getTv_dialog_face_go().getText().toString());
        Screens.tap(dialog.getTv_dialog_face_go());
        assertEquals(View.VISIBLE, dialog.getLl_dialog_face_sel().getVisibility());
        Screens.tap(dialog.getLl_face_haizhi_all());

        // Waits for MainActivity to start FaceCaptureActivity, then creates that activity from the
        // captured intent.
        Activity capture = Screens.open(FaceCaptureActivity.class, Screens.waitForStart(main, FaceCaptureActivity.class));
        CollectionSuccessActivity screen = (CollectionSuccessActivity) AppLauncher.follow(capture, 0);
        assertEquals("人脸采集成功", waitForText(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_recollect).getVisibility());
        // Identity 2 is the child archive; a status of 1 shows the server stored the uploaded
        // face.
        assertEquals("face stored on the server", 1, archive(2).getIntValue("baidu_face_status"));
    }

    @Test
    public void verifyFromThePlayerGateStoresTheCheckTime() throws Exception {
        cameraSees(PARENT);
        // Emptied first, so any value found there afterwards comes from this verification.
        SharedPrefUtil.putString(host, SharedPrefUtil.PATRIARCH, "");
        App.getapp().setVerifyFace(host, 2, 0, 0);

        CollectionSuccessActivity screen = result(host);
        assertEquals("人脸验证成功", waitForText(screen));
        assertFalse("the gate lets the player start",
                DateUtils.isShowFace(SharedPrefUtil.getString(host, SharedPrefUtil.PATRIARCH)));
        // Registered only around the click; with MAIN thread mode and a post from the main thread,
        // EventBus delivers synchronously, so heard is set before unregister.
        Player player = new Player();
        EventBus.getDefault().register(player);
        screen.findViewById(R.id.btn_return_home).performClick();
        EventBus.getDefault().unregister(player);
        assertEquals("人脸验证成功", player.heard);
    }

    /** Listens as the players' FaceSuccess does. */
    public static class Player {
        /**
         * The last String event the bus delivered to this subscriber.
         */
        String heard;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFace(String msg) {
            heard = msg;
        }
    }

    @Test
    public void refusalShowsTheServerMessage() throws Exception {
        // Black does not match the parent's seeded picture, so the server refuses the comparison.
        cameraSees(Color.BLACK);
        App.getapp().setVerifyFace(host, 2, 0, 0);

        CollectionSuccessActivity screen = result(host);
        assertEquals("人脸验证失败，不是本人", waitForText(screen));
        // Return-home stays hidden when verification fails.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_return_home).getVisibility());
    }

    @Test
    public void networkFailureShowsAMessage() throws Exception {
        cameraSees(PARENT);
        // up = 0 fails the first https connection, up = 1 lets the first through and fails the
        // second, so collection is broken at each of its first two requests; both must show the
        // same message.
        for (int up = 0; up < 2; up++) {
            network(up);
            App.getapp().setCollectFace(host, 1, 0, 1);
            assertEquals("upload " + up, "网络请求失败，请重试", waitForText(result(host)));
        }
        // The selector from the last pass is still installed and its counter is past 1, so every
        // further https connection to the face host fails.
        App.getapp().setVerifyFace(host, 2, 0, 0);
        assertEquals("网络请求失败，请重试", waitForText(result(host)));
    }

    /** The capture stand-in the app started, then the result screen it opens. */
    private static CollectionSuccessActivity result(Activity from) throws Exception {
        // Follows the activity the starting screen launched and checks it is the capture screen
        // before following it again.
        Activity capture = AppLauncher.follow(from, 0);
        assertEquals(FaceCaptureActivity.class, capture.getClass());
        return (CollectionSuccessActivity) AppLauncher.follow(capture, 0);
    }

    private static String waitForText(Activity screen) throws Exception {
        TextView text = screen.findViewById(R.id.tv_collect_text);
        String start = text.getText().toString();
        // Up to 100 rounds, each advancing the main looper 100 ms and sleeping 20 ms so background
        // request threads can finish; stops at the first change of text and otherwise returns the
        // unchanged text after about 2 s of real time.
        for (int i = 0; i < 100 && text.getText().toString().equals(start); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return text.getText().toString();
    }

    /** The seeded user's archive of the given identity (1 parent, 2 child) as the server lists it. */
    private JSONObject archive(int identity) throws Exception {
        // Form POST with the kept uid and token to the archives endpoint under App.HOST.
        Request request = new Request.Builder()
                .url(App.HOST + "index.php/api/baidu_api/archives")
                .post(new FormBody.Builder().add("uid", session[0]).add("token", session[1]).build())
                .build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JSONArray archives = JSON.parseObject(body).getJSONArray("data");
        // The raw body is the failure message, so a reply without a data array shows what the
        // server sent.
        assertNotNull(body, archives);
        for (int i = 0; i < archives.size(); i++) {
            if (archives.getJSONObject(i).getIntValue("identity") == identity) {
                return archives.getJSONObject(i);
            }
        }
        // Reached only when no archive carries the requested identity.
        throw new AssertionError("no archive " + identity + " in " + body);
    }
}
