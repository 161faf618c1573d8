package com.ralnetra.zhendu.ui.fragment.me;

import android.content.Intent;

import com.ralnetra.zhendu.bean.Pistock;
import com.ralnetra.zhendu.bean.User;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

/**
 * Loads profile data and stock figures for MeView; either request failing logs the user out and
 * returns to the login screen.
 */
public class MePresenter extends BasePresenter<MeView> {
    /**
     * The request runs through the shared scheduler and loading transformers and is registered
     * with addSubscribe, tied to the presenter's lifetime.
     */
    public void getUserInfo() {
        addSubscribe(createApi(Api.class).getUserInfo().compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading()).subscribe(new BaseOnNext<User>(mView) {
                    @Override
                    public void callBack(User data) {
                        mView.onGetUser(data);
                    }

                    // Any failure is treated as an expired session. The saved mobile is
                    // read before logout clears storage and is written back afterwards, so the
                    // login screen can still prefill it; isFirst is set false so the first-run
                    // flow is not shown again.
                    @Override
                    public void onError() {
                        String iphone = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", iphone);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        // Finishing the current activity keeps the user from navigating back to
                        // the logged-out screen.
                        mActivity.finish();
                    }

                }));
    }

    public void getPistock() {
        addSubscribe(createApi(Api.class).pistock().compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading()).subscribe(new BaseOnNext<Pistock>(mView) {
                    @Override
                    public void callBack(Pistock data) {
                        mView.onGetPistock(data);
                    }

                    // Same recovery as getUserInfo: keep the saved mobile across logout and
                    // restart at login.
                    @Override
                    public void onError() {
                        String iphone = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", iphone);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }

                }));

    }
}
