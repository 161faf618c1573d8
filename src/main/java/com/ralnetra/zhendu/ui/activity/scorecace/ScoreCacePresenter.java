/*
 * Loads the home-page data for the case screen and hands its case list to the view. A failure logs
 * the user out and sends them to the login screen.
 */
package com.ralnetra.zhendu.ui.activity.scorecace;

import android.content.Intent;

import com.ralnetra.zhendu.bean.HomePage;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNextForToken;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

public class ScoreCacePresenter extends BasePresenter<ScoreCaceView> {

    public void getHomePage() {
        // The request runs on the RxUtils schedulers and shows the base loading indicator. It is
        // registered through addSubscribe so the base presenter holds the subscription.
        addSubscribe(createApi(Api.class).getHomePageData()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNextForToken<HomePage>(mView) {
                    @Override
                    public void callBack(HomePage onNextData) {
                        // A null or empty case list is skipped, so the view is not called and the
                        // list is never built.
                        if (onNextData.getCaseX() != null && onNextData.getCaseX().size() > 0) {
                            mView.onInitGetScoreCace(onNextData.getCaseX());
                        }
                    }

                    @Override
                    public void onError() {
                        // The mobile value is read before logout and written back after it, so it
                        // survives the logout. isFirst is stored as false, and the login screen
                        // replaces this one.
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
