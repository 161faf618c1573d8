/*
 * Callback the presenter uses to hand the fetched course list to the screen.
 */
package com.ralnetra.zhendu.ui.fragment.peoplefr;

import com.ralnetra.zhendu.bean.CourseTalentBean;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface PeopeView extends BaseView{
    void onGetCoursetalentlist(List<CourseTalentBean> o);
}
