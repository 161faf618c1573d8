/*
 * Tracks the page number and whether the current request is a refresh. refresh resets to page 1,
 * loadMore moves to the next page, and both then call the subclass getData, which hands its result
 * to bindDataAndView.
 */
package com.evledor.baselibrary.base;

import java.util.List;

public abstract class BaseRecyclerViewPresenter<V extends BaseRecyclerViewView> extends BasePresenter<V> {

    protected int mIndex = 1;
    protected static final int mPageNum = 10; //请求的每页数据量

    private boolean mIsRefresh;//是否是刷新状态

    @Override
    public void refresh() {
        super.refresh();
        mIndex = 1;
        mIsRefresh = true;
        getData(mIndex);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mIndex++;
        mIsRefresh = false;
        getData(mIndex);
    }

    //获取数据
    public abstract void getData(int index);

    public int getIndex() {
        return mIndex;
    }

    protected boolean isRefresh() {
        return mIsRefresh;
    }

    //绑定数据到View //泛型方法
    protected<T>void bindDataAndView(List<T> list) {
        // The flag reflects the latest refresh or loadMore call, not which request produced this
        // list.
        if (mIsRefresh) { //下拉刷新
            mView.onRefresh(list);
        } else {  //上拉加载更多
            mView.onLoadMore(list);
        }
    }
}
