/*
 * Pairs one CoursBean with a row-layout type so a multi-type list can choose a layout for each
 * row. getItemType returns the type given to the constructor, and getData returns the bean
 * unchanged.
 */
package com.ralnetra.zhendu.util.baserecyclview;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnetra.zhendu.bean.CoursBean;

public class LiveItem implements MultiItemEntity {

    public final static int FIRST_TYPE = 1;//轮播布局
    public final static int SECOND_TYPE = 2; //分类布局
    public final static int NORMAL_TYPE = 3;
    public final static int HENAD_TYPE = 4;
    public final static int STERN_TYPE = 5;
    private int itemType;
    private CoursBean homeListBase;
    public LiveItem(int itemType, CoursBean homeListBase) {
        this.itemType = itemType;
        this.homeListBase = homeListBase;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    public CoursBean getData(){
        return homeListBase;
    }
}
