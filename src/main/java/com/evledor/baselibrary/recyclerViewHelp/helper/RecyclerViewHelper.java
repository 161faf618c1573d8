/*
 * Static helpers that give a RecyclerView a layout manager and then its adapter, one method per
 * layout: vertical list, horizontal list, grid and vertical staggered grid.
 */
package com.evledor.baselibrary.recyclerViewHelp.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView 的布局管理器设置
 */
public class RecyclerViewHelper {

    /**
     * 垂直列表
     */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // false means items are laid out from the start, not in reverse order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 水平列表
     */
    public static void initRecyclerViewH(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Same as the vertical case, but items run left to right, and the list scrolls sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 网格
     */
    public static void initRecyclerViewG(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int column) {
        // column is the span count: for example, 3 puts three equal-width cells in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, column));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 交错网格（瀑布流）
     */
    public static void initRecyclerViewSV(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int column) {
        // column is again the span count; items scroll vertically, and each cell keeps its own
        // height, so the columns grow unevenly.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }
}
