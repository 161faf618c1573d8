/*
 * Draws a one-row grid of navigation tabs from NavigationBean items. On a click it marks the
 * clicked tab selected, forwards its position to the registered callback and redraws every tab.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evledor.baselibrary.R;
import com.evledor.baselibrary.widght.GatherRecyclerView;

import java.util.List;

public class NavigationRecyclerView extends GatherRecyclerView<NavigationBean> implements NavigationInterface {

    public NavigationRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NavigationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The column count equals the tab count, so all tabs share one row. The list is kept by
     * reference, so the selection flags set on clicks change the caller's beans.
     */
    public void init(List<NavigationBean> tabList) {
        setRecyclerViewType(RecyclerView_g)
                .setColumn(tabList.size())
                .setDataList(tabList)
                .setItemLayoutId(R.layout.item_bottom)
                .setConvertView(((viewHolder, item) -> {
                    // The callback is registered as a raw type, so the item arrives as Object and
                    // is cast back.
                    NavigationBean navigationBean = (NavigationBean) item;
                    viewHolder.setText(R.id.tv, navigationBean.getName());
                    TextView textView = viewHolder.getView(R.id.tv);
                    if (navigationBean.getTextsize() > 0) textView.setTextSize(navigationBean.getTextsize());
                    // Each redraw picks icon and colour from isSelect alone, so that flag is the
                    // only selection state used here.
                    if (navigationBean.isSelect()) {
                        viewHolder.setImageResource(R.id.iv, navigationBean.getImgIdSelect());
                        viewHolder.setTextColor(R.id.tv, navigationBean.getSelectColor());
                    } else {
                        viewHolder.setImageResource(R.id.iv, navigationBean.getImgIdUnSeelct());
                        viewHolder.setTextColor(R.id.tv, navigationBean.getUnSelectColor());
                    }
                }))
                .setItemClickListen(((view, position, navigationBean) -> {
                    select(position);
                    if (mIntface != null) {
                        mIntface.select(position);
                    }
                    // Redraws all items, because the previously selected tab must switch back to
                    // its unselected icon and colour too.
                    mAdapter.notifyDataSetChanged();
                })).build();

    }

    /**
     * Clears every flag and then sets the one at position, so exactly one tab is selected after a
     * click.
     */
    private void select(int position) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(false);
        }
        mDataList.get(position).setSelect(true);
    }

    private NavigationToContainerInterface mIntface;

    @Override
    public void setNavigationToContainerIntface(NavigationToContainerInterface navigationToContainerIntface) {
        this.mIntface = navigationToContainerIntface;

    }
}
