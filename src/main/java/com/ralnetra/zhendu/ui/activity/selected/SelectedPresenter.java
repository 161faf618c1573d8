/*
 * Loads the course catalogue through the Api, runs it through the shared scheduler and
 * loading-indicator transformers, and passes the result to the view. Any failure takes the user to
 * the login screen. The subscription goes to addSubscribe rather than being held here.
 */
package com.ralnetra.zhendu.ui.activity.selected;

import android.content.Intent;

import com.ralnetra.zhendu.bean.CoursBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BaseResponse;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

public class SelectedPresenter extends BasePresenter<SelectedView>{

    public void getCours() {
        // The call is not made until subscribe runs. rxSchedulerHelper comes first, so the loading
        // transformer wraps a stream whose threads are already set.
        addSubscribe(createApi(Api.class).getCourse()
                .compose(RxUtils.<BaseResponse<CoursBean>>rxSchedulerHelper())
                .compose(this.<BaseResponse<CoursBean>>transformerForLoading())
                .subscribe(new BaseOnNext<CoursBean>(mView){
                    @Override
                    public void callBack(CoursBean cours) {
                        // On success the result goes straight to the activity, which builds the
                        // tabs from it.
                        mView.onGetCours(cours);
                    }

                    // Any failure logs the user out but puts the saved mobile back,
                    // so the login screen can offer it again. The "isFirst" flag is set to false
                    // as well.
                    @Override
                    public void onError() {
                        // The mobile number is read before logout, so the value written back
                        // afterwards is the one that existed before logging out.
                        String username = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", username);
                        // After sending the user to login, the current screen is finished so back
                        // navigation does not return to it.
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }
}
