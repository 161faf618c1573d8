package com.evledor.baselibrary.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.matterKit.MatterKitActivity;
import com.ralnetra.zhendu.ui.activity.selectShareData.SelectShareDataActivity;
import com.ralnetra.zhendu.ui.fragment.drainageArticle.DrainageArticleFragment;
import com.evledor.compontwebview.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** List screens on BaseRecyclerViewActivity/Fragment: page 1, pull to refresh, a short page ends the list, a row opens. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        Screens.logIn("13800000000");
    }

    @Test
    public void loadsPageOneRefreshesAndStopsAfterAShortPage() throws Exception {
        SelectShareDataActivity screen = Robolectric.buildActivity(SelectShareDataActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
        // the seeded user has study data on three days: newest first, then the end-of-list footer
        Screens.waitFor("page 1 shown", () -> list.getAdapter().getItemCount() == 4 && !refresh.isRefreshing());
        Screens.waitFor("rows laid out", () -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("11月3日", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time)).getText().toString());
        assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom).getVisibility());

        // pull to refresh: the screen's own listener asks page 1 again
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Screens.waitFor("refreshed", () -> !refresh.isRefreshing());
        assertEquals(4, list.getAdapter().getItemCount());

        // the footer is on screen, but a page shorter than 10 rows asked for no next page
        Screens.waitFor("footer bound again", () -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals(1, screen.mPresenter.getIndex());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void fragmentListLoadsItsPageAndARowOpensTheArticle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatterKitActivity.class).putExtra("type", "引流文章");
        MatterKitActivity kit = Robolectric.buildActivity(MatterKitActivity.class, intent).setup().get();
        DrainageArticleFragment[] articles = new DrainageArticleFragment[1];
        Screens.waitFor("article list shown", () -> {
            for (Fragment f : kit.getSupportFragmentManager().getFragments()) {
                if (f instanceof DrainageArticleFragment && f.isVisible()) articles[0] = (DrainageArticleFragment) f;
            }
            return articles[0] != null && articles[0].mRecyclerView.getAdapter().getItemCount() == 11;
        });
        RecyclerView list = articles[0].mRecyclerView;
        assertEquals(1, articles[0].mPresenter.getIndex());

        // scrolling to the loading footer asks page 2: its 2 rows are short of 10, so the list ends there
        list.scrollToPosition(10);
        Screens.waitFor("page 2 shown", () -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        Screens.waitFor("footer bound", () -> list.findViewHolderForAdapterPosition(12) != null);
        assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString());
        assertEquals(2, articles[0].mPresenter.getIndex());

        list.scrollToPosition(0);
        Screens.waitFor("rows laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = Screens.waitForStart(kit, WebViewActivity.class);
        WebViewActivity page = Screens.open(WebViewActivity.class, web);
        assertEquals("每天二十分钟的脑波训练", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
