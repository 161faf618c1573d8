/*
 * Contract the registration presenter calls back once the server accepts a registration.
 */
package com.ralnetra.zhendu.ui.activity.register;

import com.evledor.baselibrary.base.BaseView;

/**
 * description: 注册
 */
public interface RegisterView extends BaseView {
    void onRegisterSuccess();
}
