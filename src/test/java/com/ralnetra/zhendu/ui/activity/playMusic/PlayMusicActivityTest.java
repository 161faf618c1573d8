package com.ralnetra.zhendu.ui.activity.playMusic;

import android.content.Intent;
import android.widget.TextView;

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

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Job 12: a training area opens the player on its audio list, which leads on to the training detail. */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void areaOpensThePlayerAndItsTraining() throws Exception {
        Screens.logIn("13800000000");
        Column column = new Gson().fromJson("{\"column\":[{\"id\":21}],\"topcolumn\":[{\"id\":31},{\"id\":32}]}", Column.class);
        SelectTranActivity area = Screens.open(SelectTranActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectTranActivity.class).putExtra(SelectTranActivity.TopcolumnBean, column));

        Screens.tap(area.findViewById(R.id.rl1));
        Intent play = Screens.waitForStart(area, PlayMusicActivity.class);
        assertEquals("", play.getStringExtra("PatriarchID"));

        PlayMusicActivity player = Screens.open(PlayMusicActivity.class, play);
        TextView title = player.findViewById(R.id.tv_title);
        Screens.waitFor("audio list", () -> "1580区·清晨".equals(title.getText().toString()));

        Screens.tap(player.findViewById(R.id.btn_ksxl));
        assertEquals(106, Screens.waitForStart(player, TranActivity.class).getIntExtra("id", 0));
    }
}
