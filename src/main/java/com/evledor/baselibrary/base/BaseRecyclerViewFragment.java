/*
 * Base list screen that binds a SwipeRefreshLayout and RecyclerView from a shared layout, builds
 * or takes an adapter, and drives paging through its presenter. init wires pull-to-refresh to
 * presenter.refresh and the adapter's end-of-list request to presenter.loadMore, then starts the
 * first refresh itself. The presenter answers through onRefresh or onLoadMore, which update
 * mDataList and the adapter and then call loadDataFinsih to stop the spinner and decide whether
 * more pages exist. Subclasses customise the screen by overriding the hook methods near the end,
 * such as layout type, column count, header layout, adapter and item clicks.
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

public abstract class BaseRecyclerViewFragment<P extends BaseRecyclerViewPresenter, V extends BaseRecyclerViewView, T> extends BaseFragment<P, V> implements BaseRecyclerViewView<T>, BaseIRecyclerViewInterface<T> {

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout; //加载/刷新控件
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T> mAdapter;
    /**
     * Holds the items shown; onRefresh may replace it with the very list it receives, and
     * onLoadMore then appends to that same list object.
     */
    protected List<T> mDataList = new ArrayList<>();
    /**
     * A batch smaller than this marks the last page, e.g. 7 items means no more; it is separate
     * from the presenter's page size constant of the same value.
     */
    private static final int mPageSize = 10;//一页请求的最多数据量

    protected static final int RecyclerView_v = 0;//垂直
    protected static final int RecyclerView_h = 1;//水平
    protected static final int RecyclerView_g = 2;//网格
    protected static final int RecyclerView_sv = 3;//交错

    /**
     * Static, so the value set by the latest init is shared by every instance of every subclass.
     */
    protected static int mRecyclerViewType;
    /**
     * Stays null when attachHeadViewLayoutRes returns 0; the click handler uses its nullness to
     * decide whether to shift positions.
     */
    protected View mHeadView;//头部view

    @Override
    public int attachLayoutRes() {
        return com.evledor.baselibrary.R.layout.activity_recyclerview;
    }

    @Override
    @SuppressLint("ResourceType")
    public void init() {
        System.out.println("====>mRecyclerView:" + mRecyclerView);
        //-----------------------------初始化mAdapter-------------------------------------------
        if (getAdapter() != null) {
            // A subclass adapter takes priority; getAdapter is called a second time here, so the
            // instance assigned is the one from this call.
            mAdapter = getAdapter();
        } else {
            // The default adapter hands item layout and item binding to the subclass hooks
            // attachItemLayoutRes and convertView.
            mAdapter = new BaseQuickAdapter<T>(mActivity) {
                @Override
                protected int attachLayoutRes() {
                    return attachItemLayoutRes();//布局
                }

                @Override
                protected void convert(BaseViewHolder holder, T mData) {
                    convertView(holder, mData);
                }
            };
        }
        //-------------------------------通过getRecyclerViewType()来判断管理器类型-----------------------------
        mRecyclerViewType = getRecyclerViewType();
        // The adapter must exist before this step because each helper attaches it; a value outside
        // 0 to 3 matches no case, so no helper runs.
        switch (mRecyclerViewType) {
            case RecyclerView_v:
                RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mAdapter); //初始化RecyclerView
                break;
            case RecyclerView_h:
                RecyclerViewHelper.initRecyclerViewH(mActivity, mRecyclerView, mAdapter);
                break;
            case RecyclerView_g:
                RecyclerViewHelper.initRecyclerViewG(mActivity, mRecyclerView, mAdapter, getColumn()); //获得列数
                break;
            case RecyclerView_sv:
                RecyclerViewHelper.initRecyclerViewSV(mActivity, mRecyclerView, mAdapter, getColumn()); //获得列数
                break;
        }
        //-------------------------------------------------------------------------------
        if (attachHeadViewLayoutRes() != 0) {//头部为0就是没有
            // The click handler below treats the header as taking adapter position 0.
            mHeadView = inflaterView(attachHeadViewLayoutRes());
            mAdapter.addHeaderView(mHeadView);
        }
        mAdapter.setOnItemClickListener((view, position) -> {//点击子项放的监听，也就是内容布局
            // With a header, adapter position 3 is reported to onViewItemClick as data position 2.
            if (mHeadView != null) {// 说明有HeadView，position要-1
                onViewItemClick(view, --position);
            } else {
                onViewItemClick(view, position);
            }
        });
        // refresh resets to page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.refresh());//刷新回调
        // The adapter calls this when more items are needed at the end of the list; the presenter
        // moves to the next page before fetching.
        mAdapter.setRequestDataListener(() -> mPresenter.loadMore());//上拉加载回调
        // The spinner is shown by hand because this first load does not come from a swipe;
        // loadDataFinsih turns it off.
        mSwipeRefreshLayout.setRefreshing(true);//执行动画
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#f23030"));// 设置指示器颜色
        // Loads page 1 through the refresh path, so the result arrives in onRefresh.
        mPresenter.refresh();//第一次初始化数据都是下拉刷新的
    }

    @Override
    public void onRefresh(List<T> list) {
        // A null or empty result empties the list in place instead of keeping rows from the
        // previous load; the adapter is then given the empty list.
        if (list != null && list.size() > 0) {
            this.mDataList = list;
        } else {
            this.mDataList.clear();//把之前请求的数据清空
        }
        mAdapter.updateItems(mDataList);//刷新数据
        // Passing the raw list lets a null or short result mark the end of paging.
        loadDataFinsih(list);
    }

    @Override
    public void onLoadMore(List<T> list) {
        // A null batch adds nothing but still ends loading and marks no more data.
        if (list != null) {
            mDataList.addAll(list);//将获取到的数据添加到列表里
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

    //数据加载展示完成后做的操作
    private void loadDataFinsih(List<T> list) {
        // Null counts as exhausted; e.g. a batch of 10 leaves loading enabled, while a batch of 9
        // or 0 calls noMoreData.
        if (list == null || (list.size() < mPageSize)) { //少于一页大小的数据，说明没有数据了
            mAdapter.noMoreData();
        }
        // Runs for both refresh and load-more results, so whichever started the spinner or the
        // load footer is finished here.
        mSwipeRefreshLayout.setRefreshing(false); //刷新停止
        mAdapter.loadComplete();
    }

    //--------------------up数据处理--------------down-自定义----------------
    //recyclerView的类型
    @Override
    public int getRecyclerViewType() {
        // Defaults to vertical.
        return RecyclerView_v;
    }

    /**
     * Only read for the grid and staggered types; subclasses choosing those types must return the
     * column count.
     */
    @Override
    public int getColumn() {
        return 0;
    }

    //头部布局文件
    @Override
    public int attachHeadViewLayoutRes() {
        return 0;
    }

    /**
     * Returning null makes init build the default adapter from attachItemLayoutRes and
     * convertView.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        return null;
    }

    @Override
    public Class getBeanClass() {
        return null;
    }

    @Override
    public String getDateListStr(String result) {
        return null;
    }

    @Override
    public boolean isHaveTitleBar() {
        return true;
    }

    /**
     * Receives positions already shifted past any header; does nothing by default.
     */
    @Override
    public void onViewItemClick(View view, int position) {
    }

}
