/*
 * Activity base for a single swipe-to-refresh list. init() takes the subclass adapter or builds
 * one from attachItemLayoutRes and convertView, lays out the RecyclerView by getRecyclerViewType,
 * adds an optional header and starts the first refresh. The presenter fetches pages:
 * pull-to-refresh calls refresh(), and reaching the list end calls loadMore(). Results come back
 * through onRefresh and onLoadMore. Both end in loadDataFinsih, which stops the spinner and marks
 * the end of data when a page is short.
 */
package com.evledor.baselibrary.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseQuickAdapter;
import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseViewHolder;
import com.evledor.baselibrary.recyclerViewHelp.helper.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 基类
 */

public abstract class BaseRecyclerViewActivity<P extends BaseRecyclerViewPresenter, V extends BaseRecyclerViewView, T>
        extends BaseActivity<P, V>
        implements BaseRecyclerViewView<T>, BaseIRecyclerViewInterface<T> {

    protected List<T> mDataList = new ArrayList<>();
    protected BaseQuickAdapter<T> mAdapter;

    /**
     * This field is static, so it holds the type set by the most recent init() of any instance.
     */
    protected static int mRecyclerViewType;
    protected static final int RecyclerView_v = 0;
    protected static final int RecyclerView_h = 1;
    protected static final int RecyclerView_g = 2;
    protected static final int RecyclerView_sv = 3;
    private static final int mPageSize = 10;

    protected View mHeadView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * 设置 contentView;
     */
    @Override
    public int attachLayoutRes() {
        return com.evledor.baselibrary.R.layout.activity_recyclerview;
    }

    @Override
    @SuppressLint("ResourceType")
    public void init() {
        if (getAdapter() != null) {
            mAdapter = getAdapter();
        } else {
            mAdapter = new BaseQuickAdapter<T>(this) {
                @Override
                protected int attachLayoutRes() {
                    return attachItemLayoutRes();
                }

                @Override
                protected void convert(BaseViewHolder holder, T t) {
                    convertView(holder, t);
                }
            };
        }
        mRecyclerViewType = getRecyclerViewType();
        // A type other than the four constants leaves the RecyclerView without any helper setup.
        switch (mRecyclerViewType) {
            case RecyclerView_v:
                RecyclerViewHelper.initRecyclerViewV(this, mRecyclerView, mAdapter);
                break;
            case RecyclerView_h:
                RecyclerViewHelper.initRecyclerViewH(this, mRecyclerView, mAdapter);

                break;
            case RecyclerView_g:
                // Grid and sv layouts take their column count from getColumn(), which returns 0
                // unless overridden.
                RecyclerViewHelper.initRecyclerViewG(this, mRecyclerView, mAdapter, getColumn());
                break;
            case RecyclerView_sv:
                RecyclerViewHelper.initRecyclerViewSV(this, mRecyclerView, mAdapter, getColumn());
                break;
        }
        if (attachHeadViewLayoutRes() != 0) {
            mHeadView = inflaterView(attachHeadViewLayoutRes());
            mAdapter.addHeaderView(mHeadView);
        }

        //点击事件监听器，有头部时位置减一
        mAdapter.setOnItemClickListener((view, position) -> {
            if (mHeadView != null) {
                // The header occupies adapter position 0, so with a header, position 3 is reported
                // as item 2.
                onViewItemClick(view, position - 1);
            } else {
                onViewItemClick(view, position);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        mAdapter.setRequestDataListener(() -> mPresenter.loadMore());
        // The spinner is shown before the first refresh request. loadDataFinsih turns it off when
        // the result arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#f23030"));
        mPresenter.refresh();


    }

    @Override
    public void onRefresh(List<T> list) {
        // A non-empty result replaces mDataList with the given list object. A null or empty result
        // clears the current list, so the adapter shows no items.
        if (list != null && list.size() > 0) {
            mDataList = list;
        } else {
            mDataList.clear();
        }
        mAdapter.updateItems(mDataList);
        loadDataFinsih(list);
    }

    @Override
    public void onLoadMore(List<T> list) {
        // A null page adds nothing but still finishes loading, which also marks that there is no
        // more data.
        if (list != null) {
            mDataList.addAll(list);
            mAdapter.addItems(list);
        }
        loadDataFinsih(list);
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged(List<T> list) {
        mAdapter.updateItems(list);
    }

    //加载数据后终止刷新动画
    private void loadDataFinsih(List<T> list) {

        // With mPageSize 10, a page of 7 items or a null page ends paging, while a full page of 10
        // leaves load-more enabled.
        if (list == null || list.size() < mPageSize) {
            mAdapter.noMoreData();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.loadComplete();
    }

    @Override
    public boolean isHaveTitleBar() {
        return true;
    }

    @Override
    public int attachHeadViewLayoutRes() {
        return 0;
    }

    @Override
    public void onViewItemClick(View v, int position) {

    }

    @Override
    public int getRecyclerViewType() {
        return RecyclerView_v;
    }

    @Override
    public Class getBeanClass() {
        return null;
    }

    @Override
    public String getDateListStr(String json) {
        return null;
    }

    @Override
    public int getColumn() {
        return 0;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return null;
    }

}
