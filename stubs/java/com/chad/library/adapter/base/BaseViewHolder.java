// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.BaseViewHolder:
// the project's own BaseViewHolder, which finds the row's child views by id and keeps them.
package com.chad.library.adapter.base;

import android.view.View;

public class BaseViewHolder extends com.evledor.baselibrary.recyclerViewHelp.adapter.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
