/*
 * Opens the main screen on its first tab and checks the success-case list against the seeded home
 * data. It then taps each entry in turn. The first case opens its page in the web view, and two
 * shortcuts open the material kit with different type extras. Three more open the elegant,
 * score-case and record screens.
 */
package com.ralnetra.zhendu.ui.fragment.homePage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evledor.compontwebview.ui.activity.WebViewActivity;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.elegant.ElegantActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.activity.matterKit.MatterKitActivity;
import com.ralnetra.zhendu.ui.activity.record.RecordActivity;
import com.ralnetra.zhendu.ui.activity.scorecace.ScoreCaceActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 6: tab 0 shows the success cases from the home data and is the way in to four screens. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void homeShowsTheCasesAndOpensItsEntries() throws Exception {
        // Index 0 is the tab MainActivity opens on, so Tabs.open taps no tab.
        MainActivity main = Tabs.open(0);
        RecyclerView cases = main.findViewById(R.id.gatherRecyclerView_case);
        // Getting row 0 waits until the list has laid out a row, so the item count below is read
        // after the data arrived.
        View first = Tabs.row(cases, 0);
        assertEquals(3, cases.getAdapter().getItemCount());
        assertEquals("专注力提升案例：三个月成绩进步二十名",
                ((TextView) first.findViewById(R.id.tv_home_case_title)).getText().toString());

        first.performClick();
        // The case row hands its page address to the web view in the URL extra.
        assertEquals("http://m.app-host.example/home/case/1.html",
                Screens.waitForStart(main, WebViewActivity.class).getStringExtra(WebViewActivity.URL));
        // Every entry sits on the main screen, so each click is followed by a check of the
        // activity it starts before the next click.
        main.findViewById(R.id.tv_home_friend).performClick();
        // The friend and article entries start the same activity and differ only in the type
        // extra.
        assertEquals("朋友圈分享", Screens.waitForStart(main, MatterKitActivity.class).getStringExtra("type"));
        main.findViewById(R.id.tv_home_article).performClick();
        assertEquals("引流文章", Screens.waitForStart(main, MatterKitActivity.class).getStringExtra("type"));
        main.findViewById(R.id.tv_home_elegant).performClick();
        Screens.waitForStart(main, ElegantActivity.class);
        main.findViewById(R.id.tv_home_case).performClick();
        Screens.waitForStart(main, ScoreCaceActivity.class);
        main.findViewById(R.id.tv_home_record).performClick();
        Screens.waitForStart(main, RecordActivity.class);
    }
}
