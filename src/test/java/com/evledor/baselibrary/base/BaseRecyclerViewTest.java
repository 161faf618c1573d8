package com.evledor.baselibrary.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.selectShareData.SelectShareDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** List screens on BaseRecyclerViewActivity: page 1, pull to refresh, a short page ends the list. */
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
        // setup() starts page 1 on its own.
        SelectShareDataActivity screen = Robolectric.buildActivity(SelectShareDataActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
        // the seeded user has study data on three days: newest first, then the end-of-list footer
        Screens.waitFor("page 1 shown", () -> list.getAdapter().getItemCount() == 4 && !refresh.isRefreshing());
        // Waits for layout, since view holders exist only for laid-out rows.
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
        // The index stays 1: a page with fewer than 10 rows asks for no next page, even with the
        // footer bound.
        assertEquals(1, screen.mPresenter.getIndex());
        assertFalse(refresh.isRefreshing());
    }
}
