/*
 * Loads the data for one id through the api and passes it to the view's onGetTrain.
 */
package com.ralnetra.zhendu.ui.activity.tran;

import android.content.Intent;

import com.ralnetra.zhendu.bean.Tran;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

public class TranPresenter extends BasePresenter<TranView>{
    public void getTranList(int id){
        addSubscribe(createApi(Api.class).getTrain(id)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<Tran>(mView) {
                    @Override
                    public void callBack(Tran tran) {
                        mView.onGetTrain(tran);
                    }

                    @Override
                    public void onError() {
                        // On any error the user is logged out and sent to login. mobile is read
                        // before logout and written back after it, so the stored number is kept
                        // even if logout removes it, and isFirst is set false. The current
                        // activity is finished so that Back does not return to it.
                        String mobile = SharedUtils.get("mobile","");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst",false);
                        SharedUtils.put("mobile",mobile);
                        mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }

}
