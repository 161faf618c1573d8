/*
 * Login screen that prefills the phone field with the last saved mobile. From here the user can
 * sign in, register, clear the phone, show or hide the password, or open the two text pages.
 * Clicks reach onClick through LoginActivity_ViewBinding, and onClick passes the work to
 * LoginPresenter. A successful login returns through onLoginSuccess and opens MainActivity.
 */
package com.ralnetra.zhendu.ui.activity.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.OnClick;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.LoginResult;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.activity.register.RegisterActivity;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.util.SharedUtils;

/**
 * description: 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginView> implements LoginView {

    /**
     * Looked up in init with findViewById; the binding class only wires their clicks.
     */
    private ImageView iv_login_eye;
    private EditText et_password_login;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_login1;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    /**
     * The back key is left empty and super is not called, so the key does not close this screen;
     * iv_login_back is the way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void init() {
        // Gives an empty string when nothing is saved. The value is written by LoginPresenter on
        // success and kept by ElegantPresenter when a session ends.
        String mobile = SharedUtils.get("mobile", "");
        setEtText(R.id.et_phone_login, mobile);
        iv_login_eye = findViewById(R.id.iv_login_eye);
        et_password_login = findViewById(R.id.et_password_login);
    }

    @Override
    public String setTitle() {
        return null;
    }

    @OnClick({
            R.id.ll_register_login, R.id.tv_login,
            R.id.iv_login_back, R.id.iv_login_eye, R.id.iv_login_clear,
            R.id.tv_login_xieyi, R.id.tv_login_zhenchi
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_register_login:
                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
            case R.id.tv_login:
                String mobile = getEtString(R.id.et_phone_login);
                String password = getEtString(R.id.et_password_login);
                // The raw field text goes to the presenter, which rejects empty values before any
                // request.
                mPresenter.login(mobile, password);
                break;
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.iv_login_eye:
                // Selected means the password is visible. Trace: the first tap finds the icon
                // unselected, reveals the text and selects it; the second tap masks the text and
                // deselects it.
                if (iv_login_eye.isSelected()) {
                    et_password_login.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password_login.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end of the text.
                et_password_login.setSelection(et_password_login.getText().toString().length());
                iv_login_eye.setSelected(!iv_login_eye.isSelected());
                break;
            case R.id.iv_login_clear:
                setEtText(R.id.et_phone_login, "");
                break;
            case R.id.tv_login_xieyi:
                // The id picks what LoginPresenter.gethtml fetches, and the label becomes that
                // page's title.
                mPresenter.gethtml(55, "用户协议");
                break;
            case R.id.tv_login_zhenchi:
                mPresenter.gethtml(56, "隐私政策");
                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        intent(MainActivity.class);
        finish();
    }
}
