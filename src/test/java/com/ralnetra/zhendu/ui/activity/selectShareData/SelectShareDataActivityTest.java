/*
 * Checks the pick rule on the list of study results. After the first row is picked, a row two
 * places away is refused with a toast, while the neighbouring row is accepted. The analyse button
 * then opens the comparison with both rows' dates. A private helper turns a row's shown month and
 * day into the ending the date extras must have.
 */
package com.ralnetra.zhendu.ui.activity.selectShareData;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.shareStudyResult.ShareStudyResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17's pick: only a row next to the first pick can join it; the two go on to the comparison. */
@RunWith(RobolectricTestRunner.class)
public class SelectShareDataActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void secondPickMustBeAdjacent() throws Exception {
        Screens.logIn("13800000000");
        SelectShareDataActivity screen = Robolectric.buildActivity(SelectShareDataActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.mRecyclerView);
        // A view holder at position 2 means at least three rows are laid out, which the taps below
        // need.
        Screens.waitFor("three results", () -> rows.findViewHolderForAdapterPosition(2) != null);

        Screens.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Screens.tap(rows.findViewHolderForAdapterPosition(2).itemView);
        // Row 2 is not next to row 0, so the pick is refused and the xlsj string is shown as a
        // toast.
        assertEquals(screen.getString(R.string.xlsj), ShadowToast.getTextOfLatestToast());

        // Row 1 sits next to row 0, so it joins the pick and the analyse button can go on.
        Screens.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        Screens.tap(screen.findViewById(R.id.btn_ljfx));
        Intent result = Screens.waitForStart(screen, ShareStudyResultActivity.class);
        // The first pick becomes currDate and the second lastDate; only the month-day ending is
        // compared because the row shows no year.
        assertTrue(result.getStringExtra("currDate").endsWith(day(rows, 0)));
        assertTrue(result.getStringExtra("lastDate").endsWith(day(rows, 1)));
    }

    /** "11月3日" as shown in a row → "-11-03", the end of the row's date. */
    private static String day(RecyclerView rows, int position) {
        // The date text is read from the row's time view at the given adapter position.
        String text = ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.time)).getText().toString();
        // Removing 日 and splitting on 月 leaves month and day; for 11月3日 that gives ["11", "3"].
        String[] md = text.replace("日", "").split("月");
        // %02d pads each part to two digits, so 3 becomes 03 and the result is -11-03; text
        // without 月 would leave no md[1] and throw.
        return String.format("-%02d-%02d", Integer.parseInt(md[0]), Integer.parseInt(md[1]));
    }
}
