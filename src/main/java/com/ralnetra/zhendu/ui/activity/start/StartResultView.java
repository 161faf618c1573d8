/*
 * Callbacks the splash presenter uses to report the image result, or an error, to the activity.
 */
package com.ralnetra.zhendu.ui.activity.start;

import com.ralnetra.zhendu.bean.StartImgBean;
import com.evledor.baselibrary.base.BaseView;

public interface StartResultView extends BaseView {
    void onError();
    void onCompare(StartImgBean startImgBean);
}
