/*
 * Callbacks that MainPresenter calls on MainActivity to report the talent check, the talent
 * selection, token refresh success or failure, and the version check.
 */
package com.ralnetra.zhendu.ui.activity.main;

import com.ralnetra.zhendu.bean.SelelctTalent;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface MainView extends BaseView {
    void onIsShowTianFuDialog();                                //是否需要显示选择天赋的弹窗
    void onSelectTalent(List<SelelctTalent> selelctTalents);    //选择天赋成功
    void onRefreshToken();                                      //刷新token 成功
    void onRefreshTokenFail();                                  //刷新token 失败
    /**
     * must is true when the server's must field equals 1.
     */
    void onGetAppVersion(String content, boolean must, String download_url);
}
