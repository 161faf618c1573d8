/*
 * Callbacks from CpurseDetaitPresenter to the course detail screen: the fetched course, the
 * fetched media, and notice that a buy request succeeded.
 */
package com.ralnetra.zhendu.ui.activity.coursedetail;

import com.ralnetra.zhendu.bean.CourseDetailBean;
import com.ralnetra.zhendu.bean.MediaBean;
import com.evledor.baselibrary.base.BaseView;

public interface CourseDetaitView extends BaseView {
    void getCoursedetail(CourseDetailBean courseDetail);
    void getMediaBean(MediaBean bean);
    void getisbuy();
}
