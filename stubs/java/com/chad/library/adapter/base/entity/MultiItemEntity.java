// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.entity.MultiItemEntity:
// a list item that names the view type (and so the layout) it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
