/*
 * Robolectric tests of the base screen classes, using ShareStudyResultActivity as the BaseActivity
 * and a MeFragment subclass as the BaseFragment, against a reset BackendServer with a logged-in
 * member. They check that the screen's layout sits under the title bar, that the loading dialog
 * shown for the request closes after it, that an error reply shows its message and finishes the
 * screen, that the Retrofit client lets a ConnectException through, and how the fragment helpers
 * intent and put start an activity.
 */
package com.evledor.baselibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evledor.baselibrary.http.RetrofitFactory;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.archives.ArchivesActivity;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.shareStudyResult.ShareStudyResultActivity;
import com.ralnetra.zhendu.ui.fragment.me.MeFragment;
import com.ralnetra.zhendu.ui.fragment.me.MePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A BaseActivity screen (and a BaseFragment in it): title bar over its content, loading dialog around a request, errors. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Reset after start so each test sees the seed data; logIn then stores a session for the
     * requests.
     */
    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        Screens.logIn("13800000000");
    }

    /**
     * The date pair selects the backend reply: the first pair used below has study data, the
     * second does not. The extra keys lastScroe and currScroe are spelled as the screen reads
     * them.
     */
    private static ShareStudyResultActivity open(String lastDate, String currDate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareStudyResultActivity.class)
                .putExtra("lastDate", lastDate).putExtra("currDate", currDate)
                .putExtra("lastScroe", "60").putExtra("currScroe", "70");
        // setup runs create, start and resume, so the screen's request is already under way when
        // this returns.
        return Robolectric.buildActivity(ShareStudyResultActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithTitleBarAndContentAndHidesTheLoadingDialogAfterTheRequest() throws Exception {
        Activity screen = open("2026-11-01", "2026-11-02");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.titleBar).getVisibility());
        assertEquals(screen.getString(R.string.fxxxcg), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // the screen's own layout sits in the base layout's rl_main, under the title bar
        View content = screen.findViewById(R.id.rl_root);
        while (content.getParent() != screen.findViewById(R.id.rl_main)) content = (View) content.getParent();

        // Captured before waiting, so the later check is made on the very dialog shown for this
        // request.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull("loading dialog shown for the request", loading);
        TextView time1 = screen.findViewById(R.id.time1);
        // Waiting for the first date proves the reply was applied before the dialog check.
        Screens.waitFor("comparison shown", () -> "2026-11-01".equals(time1.getText().toString()));
        Screens.waitFor("loading dialog hidden", () -> !loading.isShowing());
    }

    @Test
    public void errorEnvelopeShowsItsMessage() throws Exception {
        Activity screen = open("2026-10-01", "2026-11-02");
        Screens.waitFor("server message", () -> "没有该日期的学习数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The error path also closes the screen after showing the server's message.
        Screens.waitFor("screen closed", screen::isFinishing);
    }

    @Test(expected = ConnectException.class)
    public void aNetworkErrorReachesTheCallerAsItIs() throws Exception {
        // The cast only succeeds if RetrofitFactory builds its Retrofit with an OkHttpClient as
        // call factory.
        OkHttpClient client = (OkHttpClient) RetrofitFactory.getRetrofit().callFactory();
        // Loopback port 1 refuses the connection; the expected ConnectException shows the client's
        // interceptors do not wrap or swallow it.
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/").build()).execute();
    }

    /** A fragment that extends a screen's fragment. */
    public static class OwnMeFragment extends MeFragment {
    }

    @Test
    public void fragmentOfAFragmentGetsItsPresenterPassesExtrasAndEndsQuietly() throws Exception {
        Activity screen = open("2026-11-01", "2026-11-02");
        OwnMeFragment me = new OwnMeFragment();
        ((ShareStudyResultActivity) screen).getSupportFragmentManager().beginTransaction().add(me, "me").commitNow();
        // The base fragment fills mPresenter with a MePresenter even for a subclass of the
        // screen's fragment.
        assertTrue(me.mPresenter instanceof MePresenter);

        me.intent(ArchivesActivity.class);
        // intent() alone starts nothing; the activity is started only once put() supplies an
        // extra.
        assertNull("started after the caller's put()", shadowOf(screen).peekNextStartedActivity());
        me.put("id", 7);
        // The started intent carries the extra given to put().
        assertEquals(7, Screens.waitForStart(screen, ArchivesActivity.class).getIntExtra("id", 0));

        ((ShareStudyResultActivity) screen).getSupportFragmentManager().beginTransaction().remove(me).commitNow();
        // Calling dismissLoading on a fragment already removed must not throw.
        me.dismissLoading();
    }
}
