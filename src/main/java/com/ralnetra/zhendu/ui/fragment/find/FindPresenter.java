/*
 * Fetches course data from the Api service each time getCours is called. The request runs on the
 * RxUtils schedulers and through the base presenter's loading transformer. The result goes as a
 * CoursBean to the view's onGetCours.
 */
package com.ralnetra.zhendu.ui.fragment.find;

import android.content.Intent;

import com.ralnetra.zhendu.bean.CoursBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

public class FindPresenter extends BasePresenter<FindView> {
    public  void getCours(){
        addSubscribe(createApi(Api.class)
                .getCourse()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<CoursBean>(mView) {
                    @Override
                    public void callBack(CoursBean bean) {
                        // FindFragment builds its rows from this bean, so each successful response
                        // adds rows to its list.
                        mView.onGetCours(bean);
                    }
                    // Any error logs out and restarts at login, keeping the stored mobile.
                    @Override
                    public void onError() {
                        // The mobile is read before logout and written back after it, so it keeps
                        // its earlier value; isFirst is then stored as false.
                        String  mobile =SharedUtils.get("mobile","");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst",false);
                        SharedUtils.put("mobile",mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();

                    }
                }));
    }
}
