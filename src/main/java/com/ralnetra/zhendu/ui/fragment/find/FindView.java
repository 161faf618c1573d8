/*
 * View contract for the find page; its only addition to BaseView is the course callback that
 * FindFragment implements.
 */
package com.ralnetra.zhendu.ui.fragment.find;

import com.ralnetra.zhendu.bean.CoursBean;
import com.evledor.baselibrary.base.BaseView;

public interface FindView  extends BaseView {
    void onGetCours(CoursBean bean);
}
