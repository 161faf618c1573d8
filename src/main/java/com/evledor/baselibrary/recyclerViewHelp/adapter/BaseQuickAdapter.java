/*
 * Generic RecyclerView adapter whose positions run: an optional header, then the data items, then
 * an optional footer row. Subclasses supply the item layout and convert; getItemViewType maps a
 * position to one of the three types, and onBindViewHolder offsets item positions by the header
 * count. Paging is a loop. Binding the footer while more data may exist sets mIsLoading and posts
 * onLoadMore. The caller then appends with addItems and calls loadComplete, or calls noMoreData at
 * the end, before another request can fire. updateItems replaces the list and turns paging back
 * on.
 */
package com.evledor.baselibrary.recyclerViewHelp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 Adapter：子类给出条目布局和 convert；可加一个头部，
 * 设置了 RequestDataListener 后列表末尾有加载更多的脚部，滑到脚部时回调 onLoadMore
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The three view types only need to differ from one another.
     */
    private static final int TYPE_HEADER = 1001;
    private static final int TYPE_ITEM = 1002;
    private static final int TYPE_FOOTER = 1003;

    protected Context mContext;
    /**
     * Never null: it starts as an empty list, and updateItems swaps in a fresh one.
     */
    protected List<T> mDataList = new ArrayList<>();
    private View mHeaderView;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRequestDataListener mRequestDataListener;
    /**
     * Set when a load-more call is posted and cleared only by loadComplete; while it is true,
     * binding the footer requests nothing.
     */
    private boolean mIsLoading;//正在加载更多
    /**
     * While true, the footer shows the end text and no requests fire; only updateItems resets it.
     */
    private boolean mIsNoMoreData;//没有更多数据了

    public BaseQuickAdapter(Context context) {
        mContext = context;
    }

    /**
     * 条目布局
     */
    protected abstract int attachLayoutRes();

    /**
     * 绑定条目数据
     */
    protected abstract void convert(BaseViewHolder holder, T item);

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRequestDataListener {
        void onLoadMore();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 设置后开启加载更多
     */
    public void setRequestDataListener(OnRequestDataListener listener) {
        mRequestDataListener = listener;
        // Refreshes the list so the footer row appears or disappears with the new count.
        notifyDataSetChanged();
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        // Only one header is kept; a second call replaces the first.
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据（刷新），重新允许加载更多
     */
    public void updateItems(List<T> list) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter;
        // a null list leaves the adapter empty.
        mDataList = new ArrayList<>();
        if (list != null) {
            mDataList.addAll(list);
        }
        // A refresh allows paging again, but mIsLoading is left as is, so loadComplete is still
        // required if a load was pending.
        mIsNoMoreData = false;
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据
     */
    public void addItems(List<T> list) {
        // Appends to the current list; unlike updateItems, a null list here throws a
        // NullPointerException.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void noMoreData() {
        mIsNoMoreData = true;
        notifyDataSetChanged();
    }

    public void loadComplete() {
        // Unlocks the next request; the rebind lets a footer that is still visible post onLoadMore
        // again at once.
        mIsLoading = false;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * 有数据且设置了加载监听时才显示脚部
     */
    private int getFooterCount() {
        // With no data the footer is absent, so an empty first page never triggers onLoadMore.
        return mRequestDataListener != null && !mDataList.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 10 items and a listener give 1 + 10 + 1 = 12 rows.
        return getHeaderCount() + mDataList.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header, items fill positions 1 to size, and the footer
        // sits at position header + size.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (position >= getHeaderCount() + mDataList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the single header View as it is, while the footer is built here in code as a
            // centred TextView.
            return new BaseViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels: a density of 3.0 gives 36 px on each side.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            return new BaseViewHolder(footer);
        }
        View view = LayoutInflater.from(mContext).inflate(attachLayoutRes(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // One listener per holder, reading the holder's adapter position at click time, so the
        // position stays correct after items move; NO_POSITION clicks are dropped.
        view.setOnClickListener(v -> {
            // 位置包含头部，调用处自己减一
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // Subtracts the header, so with a header, position 1 maps to mDataList index 0.
            convert(holder, mDataList.get(position - getHeaderCount()));
        } else if (type == TYPE_FOOTER) {
            TextView footer = (TextView) holder.itemView;
            if (mIsNoMoreData) {
                footer.setText("没有更多了");
            } else {
                footer.setText("加载中...");
                // 滑到脚部，请求下一页
                if (!mIsLoading) {
                    // Set before posting, so a rebind of the footer before the page arrives does
                    // not post a second call.
                    mIsLoading = true;
                    // Posted, so onLoadMore runs after the current bind and layout pass instead of
                    // inside it, where changing the adapter is not allowed.
                    holder.itemView.post(() -> mRequestDataListener.onLoadMore());
                }
            }
        }
    }
}
