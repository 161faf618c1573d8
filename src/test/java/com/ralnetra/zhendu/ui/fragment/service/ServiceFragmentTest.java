package com.ralnetra.zhendu.ui.fragment.service;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evledor.compontwebview.ui.activity.WebViewActivity;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: tab 3 with points, the 7-day sign-in row, the daily audio and the level rules page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    /**
     * Label colour of a signed day.
     */
    private static final int SIGNED = Color.parseColor("#C54536");

    private MainActivity main;
    private RecyclerView days;

    @Before
    public void setUp() throws Exception {
        main = Tabs.open(3);
        days = main.findViewById(R.id.gatherRecyclerView_day);
        // Fetches row 6, the seventh and last day. dayColor reads 0 for any day whose row is not
        // laid out.
        Tabs.row(days, 6);
    }

    /** Text colour of the day's label (red once signed), or 0 while the row is not laid out. */
    private int dayColor(int index) {
        // Days are numbered from 1 and adapter positions from 0, so day 3 is position 2.
        RecyclerView.ViewHolder row = days.findViewHolderForAdapterPosition(index - 1);
        return row == null ? 0 : ((TextView) row.itemView.findViewById(R.id.name)).getCurrentTextColor();
    }

    @Test
    public void signingTheNextDayPostsAndReloads() throws Exception {
        // the seeded user has signed days 1-2; day 3 is worth 15 points
        assertEquals(SIGNED, dayColor(2));
        // Tabs.row takes a 0-based position, so row 2 is day 3, the next day to sign.
        assertEquals("+15", ((TextView) Tabs.row(days, 2).findViewById(R.id.tv_scroe)).getText().toString());
        Tabs.row(days, 2).performClick();
        Screens.waitFor("signed toast", () -> main.getString(R.string.qdcg).equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads after the post, and that reload turns day 3 red.
        Screens.waitFor("day 3 signed", () -> dayColor(3) == SIGNED);

        // 180000 ms duration and no preparation delay, so preparing finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        main.findViewById(R.id.iv_zt).performClick();
        SeekBar bar = main.findViewById(R.id.seekBar);
        // The seek bar's max is set to the track's duration once the player is prepared.
        Screens.waitFor("audio prepared", () -> bar.getMax() == 180000);
        // After the tap the button's image is zt1.
        assertEquals(R.drawable.zt1, shadowOf(((ImageView) main.findViewById(R.id.iv_zt)).getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.ll_dj).performClick();
        // Only the prefix is checked because the URL ends with the session token.
        assertTrue(Screens.waitForStart(main, WebViewActivity.class).getStringExtra(WebViewActivity.URL)
                .startsWith("http://m.app.example/home/index/single/id/9?token="));
    }

    /** A second tap while the daily audio still prepares leaves it to start once prepared. */
    @Test
    public void aTapWhileTheAudioPreparesStillPlaysIt() throws Exception {
        // A 1000 ms preparation delay keeps the player preparing while the second tap lands.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 1000));
        // as on a device, a call in the wrong state puts the player in its error state
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Screens.tap(main.findViewById(R.id.iv_zt));
        Screens.tap(main.findViewById(R.id.iv_zt));
        SeekBar bar = main.findViewById(R.id.seekBar);
        Screens.waitFor("audio prepared", () -> bar.getMax() == 180000);
        // Even after two taps the button ends on zt1, as it does after a single tap.
        assertEquals(R.drawable.zt1, shadowOf(((ImageView) main.findViewById(R.id.iv_zt)).getDrawable()).getCreatedFromResId());
    }

    /** Only the day after the last signed one (or day 1) can be signed: a tap on a later day sends nothing. */
    @Test
    public void aDayAheadOfTheNextCannotBeSigned() throws Exception {
        // Position 4 is day 5, two days ahead of day 3, the next unsigned day.
        Tabs.row(days, 4).performClick();
        // the backend signs once a day, so day 3 succeeds only if the tap on day 5 sent no sign-in
        Tabs.row(days, 2).performClick();
        // Waits for any toast, so a refusal toast fails the assertion below instead of timing out.
        Screens.waitFor("a reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.qdcg), ShadowToast.getTextOfLatestToast());
    }
}
