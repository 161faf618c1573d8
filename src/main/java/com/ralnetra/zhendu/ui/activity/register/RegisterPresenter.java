/*
 * Validates the registration input and sends it through Api.register on the RxUtils schedulers
 * with the loading transformer. On success it stores the mobile and tells the view.
 */
package com.ralnetra.zhendu.ui.activity.register;

import android.text.TextUtils;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.modle.Api;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

/**
 * description: 注册
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(String mobile, String password) {
        // The checks run in order, so with both fields empty only the phone message shows and no
        // request is made.
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(R.string.zhbkwk);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showShortToast(R.string.mmbkwk);
            return;
        }

        addSubscribe(createApi(Api.class).register(mobile, password)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<Object>(mView) {
                    // The response body is ignored; reaching this callback alone counts as
                    // success.
                    @Override
                    public void callBack(Object result) {
                        showLongToast(R.string.zccg);
                        //登录页从这里读出手机号
                        SharedUtils.put("mobile", mobile);
                        mView.onRegisterSuccess();
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }
}
