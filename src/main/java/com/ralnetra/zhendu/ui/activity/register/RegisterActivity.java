/*
 * Registration screen. One view closes it; the other passes the phone and password fields to
 * RegisterPresenter, which validates, calls the server and, on success, calls back
 * onRegisterSuccess.
 */
package com.ralnetra.zhendu.ui.activity.register;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseActivity;

/**
 * description: 注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterView> implements RegisterView {

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * One handler serves both ids; input checks are left to the presenter, so empty fields still
     * reach register().
     */
    @OnClick({R.id.iv_register_back, R.id.tv_register})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_back:
                finish();
                break;
            case R.id.tv_register:
                String mobile = getEtString(R.id.et_phone_register);
                String password = getEtString(R.id.et_password_register);
                mPresenter.register(mobile, password);
                break;
        }
    }

    //注册成功 回到登录页（重新创建，带出刚注册的手机号）
    @Override
    public void onRegisterSuccess() {
        // CLEAR_TOP finishes everything above an existing LoginActivity; if none exists, a new one
        // starts and finish() removes this page.
        startActivity(new Intent(mActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
