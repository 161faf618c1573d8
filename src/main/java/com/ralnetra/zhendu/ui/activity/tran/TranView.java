/*
 * Callback through which the presenter delivers loaded data to the activity.
 */
package com.ralnetra.zhendu.ui.activity.tran;

import com.ralnetra.zhendu.bean.Tran;
import com.evledor.baselibrary.base.BaseView;

public interface TranView extends BaseView{
    void onGetTrain(Tran train);
}
