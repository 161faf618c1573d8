/*
 * Walks one path through the training flow. A selection screen built from a parsed column object
 * opens the player. The player loads its audio list, shows the face-recognition dialog and reports
 * a listen log to the backend. It then plays a track until its seek bar moves and opens the
 * training detail, whose banner is checked last. setUp fakes the media length so playback can
 * progress without real audio.
 */
package com.ralnetra.zhendu.ui.activity.playMusic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evledor.banner.Banner;
import com.google.gson.Gson;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.selectTranActivity.SelectTranActivity;
import com.ralnetra.zhendu.ui.activity.tran.TranActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Job 12: a training area opens the player on its audio list behind the face check; play moves the
 * progress, the listen log reaches the backend, and the player leads on to the training detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {

    @Before
    public void setUp() {
        // Every test starts the backend and resets it before the media info provider is set.
        BackendServer.start();
        BackendServer.reset();
        // every audio the player opens lasts 10 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void areaOpensThePlayerAndItsTraining() throws Exception {
        Screens.logIn("13800000000");
        // The JSON gives one column id and two top-column ids; the whole parsed object goes to the
        // selection screen under the SelectTranActivity.TopcolumnBean key.
        Column column = new Gson().fromJson("{\"column\":[{\"id\":21}],\"topcolumn\":[{\"id\":31},{\"id\":32}]}", Column.class);
        SelectTranActivity area = Screens.open(SelectTranActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectTranActivity.class).putExtra(SelectTranActivity.TopcolumnBean, column));

        Screens.tap(area.findViewById(R.id.rl1));
        // Robolectric records started intents rather than launching them, so waitForStart returns
        // the intent and Screens.open builds the player from it on the next step.
        Intent play = Screens.waitForStart(area, PlayMusicActivity.class);
        assertEquals("", play.getStringExtra("PatriarchID"));

        PlayMusicActivity player = Screens.open(PlayMusicActivity.class, play);
        TextView title = player.findViewById(R.id.tv_title);
        // The title is set once the audio list has loaded, so waiting on it also covers the list
        // that the next line counts.
        Screens.waitFor("audio list", () -> "1580区·清晨".equals(title.getText().toString()));
        assertEquals(1, ((RecyclerView) player.findViewById(R.id.gatherRecyclerView)).getAdapter().getItemCount());
        // The face-check dialog appears later than the list, so the wait polls until any dialog
        // exists before its title view is read.
        Screens.waitFor("face check", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("设置人脸识别", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_face_title)).getText().toString());
        // The backend's listen_log entries are matched by the same track title the player shows.
        Screens.waitFor("listen log", () -> BackendServer.logs("listen_log").contains("1580区·清晨"));

        Screens.tap(player.findViewById(R.id.exo_play));
        SeekBar progress = player.findViewById(R.id.seekBar);
        // With each media lasting 10000 ms from setUp, the seek bar has a duration to scale
        // against, so its progress rises above 0 once playback runs.
        Screens.waitFor("progress", () -> progress.getProgress() > 0);

        Screens.tap(player.findViewById(R.id.btn_ksxl));
        Intent training = Screens.waitForStart(player, TranActivity.class);
        // The id 106 is none of the column ids parsed above; it comes from the data the player
        // loaded.
        assertEquals(106, training.getIntExtra("id", 0));

        // the banner's indicator takes the side it is set to after start
        TranActivity tran = Screens.open(TranActivity.class, training);
        // Waiting for a non-empty message makes sure the detail has loaded before the banner is
        // changed.
        Screens.waitFor("training shown", () -> ((TextView) tran.findViewById(R.id.tv_msg)).length() > 0);
        Banner banner = tran.findViewById(R.id.banner);
        banner.setBaseIndicateGravity(Banner.BaseIndicateGravity_left);
        // Setting BaseIndicateGravity_left after start must move the indicator row to the left
        // while keeping it vertically centred.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((LinearLayout) banner.findViewById(R.id.indicateLinearLayout)).getGravity());
    }
}
