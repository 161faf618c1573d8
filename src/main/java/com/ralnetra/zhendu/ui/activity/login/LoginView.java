/*
 * Callback that LoginPresenter uses to tell LoginActivity the login succeeded and the session is
 * stored.
 */
package com.ralnetra.zhendu.ui.activity.login;

import com.ralnetra.zhendu.bean.LoginResult;
import com.evledor.baselibrary.base.BaseView;

/**
 * description: 登录
 */
public interface LoginView extends BaseView {
    void onLoginSuccess(LoginResult result);
}
