/*
 * Presenter for CoureView that adds nothing to BasePresenter.
 */
package com.ralnetra.zhendu.ui.activity.course;

import com.evledor.baselibrary.base.BasePresenter;

public class CoursePresenter  extends BasePresenter<CoureView> {
}
