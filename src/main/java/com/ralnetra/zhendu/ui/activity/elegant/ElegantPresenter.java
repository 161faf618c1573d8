/*
 * Loads the consultation video list for ElegantActivity and passes it on through onGetCours. When
 * BaseOnNext reports an error, the session is treated as ended: the user is logged out and sent to
 * LoginActivity.
 */
package com.ralnetra.zhendu.ui.activity.elegant;

import android.content.Intent;

import com.ralnetra.zhendu.bean.ConsultBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.List;

public class ElegantPresenter extends BasePresenter<ElegantView> {

    public void getConsultvideo() {
        // The subscription is handed to addSubscribe, together with the scheduler and loading
        // transformers.
        addSubscribe(createApi(Api.class).getConsultvideo()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<List<ConsultBean>>(mView) {
                    @Override
                    public void callBack(List<ConsultBean> result) {
                        mView.onGetCours(result);
                    }

                    @Override
                    public void onError() {
                        // log out but keep the saved mobile for the login screen
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        // The mobile written back after logout is what LoginActivity.init reads to
                        // prefill the phone field; isFirst is set false alongside it.
                        SharedUtils.put("isFirst",false);
                        SharedUtils.put("mobile", mobile);
                        // Finishing here means the login page replaces this screen instead of
                        // sitting on top of it.
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }

}
