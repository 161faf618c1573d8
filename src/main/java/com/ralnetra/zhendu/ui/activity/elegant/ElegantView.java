/*
 * Callback that ElegantPresenter uses to hand the loaded video list to ElegantActivity.
 */
package com.ralnetra.zhendu.ui.activity.elegant;

import com.ralnetra.zhendu.bean.ConsultBean;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface ElegantView  extends BaseView {
    void onGetCours(List<ConsultBean> consultBeans);
}
