/*
 * Callbacks through which a paging presenter delivers pages to a list view, plus hooks to redraw
 * the list.
 */
package com.evledor.baselibrary.base;

import java.util.List;

//自定义的接口，
public interface BaseRecyclerViewView<T> extends BaseView {

    void onRefresh(List<T> list);//刷新

    void onLoadMore(List<T> list);//上拉加载更多

    void notifyDataSetChanged();//刷新列表

    void notifyDataSetChanged(List<T> list);//刷新列表

}
