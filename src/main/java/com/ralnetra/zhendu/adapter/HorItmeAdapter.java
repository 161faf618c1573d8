package com.ralnetra.zhendu.adapter;

import android.content.Context;

import com.ralnetra.zhendu.bean.CoursBean;

import java.util.List;

/**
 * The courses of one category inside a HorListAdapter row: the same tiles as the recommended
 * courses; a tap opens the course.
 */
public class HorItmeAdapter extends GoodItmeAdapter {

    /**
     * This adds nothing: the layout, binding and tap behaviour are those of GoodItmeAdapter.
     */
    public HorItmeAdapter(Context mContext, List<CoursBean.ClassifyBean.CourseBean> commentBeans) {
        super(mContext, commentBeans);
    }
}
