/*
 * Requests the home page data with the loading transformer and passes the whole HomePage to the
 * view, which handles a missing case list itself. On error it logs out and returns to login.
 */
package com.ralnetra.zhendu.ui.fragment.homePage;

import android.content.Intent;

import com.ralnetra.zhendu.bean.HomePage;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

/**
 * 首页数据
 */
public class HomePagePresenter extends BasePresenter<HomePageView> {
    public void getHomePageData() {
        addSubscribe(createApi(Api.class)
                .getHomePageData()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<HomePage>(mView) {
                    @Override
                    public void callBack(HomePage homePage) {
                        mView.onGetHomePage(homePage);
                    }

                    // 登录失效：退出登录并回到登录页，保留手机号
                    @Override
                    public void onError() {
                        // Same order as in FriendCirclePresenter: the mobile is saved before
                        // logout and restored after it. Then isFirst is set, and the login screen
                        // replaces the host activity.
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }
}
