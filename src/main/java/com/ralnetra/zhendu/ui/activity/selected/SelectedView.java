/*
 * Callback the presenter uses to hand loaded course data back to the screen.
 */
package com.ralnetra.zhendu.ui.activity.selected;

import com.ralnetra.zhendu.bean.CoursBean;
import com.evledor.baselibrary.base.BaseView;

public interface SelectedView extends BaseView{
    void onGetCours(CoursBean cours);
}
