/*
 * Handles login and text-page requests for LoginActivity. login checks its input, calls the API
 * and, on success, stores the session values in SharedUtils before telling the view. gethtml
 * fetches one item by id and opens its content in HtmlWebActivity.
 */
package com.ralnetra.zhendu.ui.activity.login;

import android.text.TextUtils;

import com.baidu.idl.face.platform.ui.utils.SharedPrefUtil;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.LoginResult;
import com.ralnetra.zhendu.bean.SingleBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.view.HtmlWebActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

/**
 * description: 登录
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(String mobile, String password) {
        // The checks run in order, so with both fields empty only the account toast shows.
        // TextUtils.isEmpty catches null and "", but a value made of spaces passes.
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(R.string.zhbkwk);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showShortToast(R.string.mmbkwk);
            return;
        }

        addSubscribe(createApi(Api.class).login(mobile, password)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<LoginResult>(mView) {
                    @Override
                    public void callBack(LoginResult result) {
                        // Empties the SON and PATRIARCH entries of SharedPrefUtil before the new
                        // session is saved.
                        SharedPrefUtil.putString(mActivity,SharedPrefUtil.SON, "");
                        SharedPrefUtil.putString(mActivity,SharedPrefUtil.PATRIARCH,"");
                        showLongToast(R.string.dlcg);
                        SharedUtils.put("Token", result.getToken());
                        // Turns the uid into a string by concatenation, so 42 becomes "42".
                        SharedUtils.put("Id", result.getUid() + "");
                        SharedUtils.put("tanlentType", result.getUser().getApp_talent());
                        SharedUtils.put("trueName", result.getUser().getTruename());
                        SharedUtils.put("headimgurl", result.getUser().getHeadimgurl());
                        // Saving the typed mobile lets LoginActivity.init prefill it next time.
                        SharedUtils.put("mobile", mobile);
                        SharedUtils.put("member_level", result.getUser().getMember_level());
                        // The view is told last, after every value is stored, because
                        // LoginActivity leaves for MainActivity at once.
                        mView.onLoginSuccess(result);
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }
    public void gethtml(int id,String title){
        addSubscribe(createApi(Api.class).single(id)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<SingleBean>(mView) {
                    @Override
                    public void callBack(SingleBean result) {
                        // title comes from the caller, so the page shows the label chosen in
                        // LoginActivity.
                        HtmlWebActivity.actionStart(mActivity, result.getContent(), title);
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }
}
