package com.evledor.baselibrary.base;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseQuickAdapter;
import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseViewHolder;

/**
 * RecyclerView 接口
 */

public interface BaseIRecyclerViewInterface<T> {

    /**
     * Item ArrayList 的 item 对应的布局文件;
     * 应该返回 0，如果不适用这种模式;
     *
     * @return LayoutRes
     */
    @LayoutRes
    int attachItemLayoutRes();

    /**
     *Item ArrayList 的 head item 对应的布局文件;
     */
    @LayoutRes
    int attachHeadViewLayoutRes();

    /**
     * 初始化 ArrayList 的 view;
     * 被用户重写
     *
     * @param holder
     * @param t
     */
    void convertView(BaseViewHolder holder, T t);

    /**
     * 设置 ArrayList 的点击事件.
     *
     * @param view
     * @param position
     */
    void onViewItemClick(View view, int position);

    /**
     * Item ArrayList 的 类型.
     * {@link BaseRecyclerViewActivity#RecyclerView_h}.
     * {@link BaseRecyclerViewActivity#RecyclerView_v}.
     * {@link BaseRecyclerViewActivity#RecyclerView_g}.
     * {@link BaseRecyclerViewActivity#RecyclerView_sv}.
     */
    int getRecyclerViewType();

    /**
     * 获取 Bean 的Class;
     * 应该返回 null，说明不适用此类方法.
     *
     * @return Class
     */
    Class getBeanClass();

    /**
     * 获取 BaseRecyclerViewPresenter json 数据返回的 dataList.
     * 用户应该覆盖此方法，来拿到dataList,并返回;
     * <p>
     * 应该返回 null，说明不适用此类方法.
     */
    String getDateListStr(String json);

    /**
     * 获取列数，{@link BaseRecyclerViewActivity#RecyclerView_g}
     * 的时候用这个这个值;
     */
    int getColumn();

    /**
     * 应该返回 null，说明不适用此类方法。
     */
    BaseQuickAdapter getAdapter();
}
