/*
 * Fetches a single document by id through the Api service and opens its content in HtmlWebActivity
 * under the title the caller supplied.
 */
package com.ralnetra.zhendu.ui.activity.meset;

import com.ralnetra.zhendu.bean.SingleBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.view.HtmlWebActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;

public class AboutPresenter extends BasePresenter<AbaoutView> {

    /**
     * The request runs on the schedulers set by rxSchedulerHelper and shows loading through
     * transformerForLoading. addSubscribe registers the subscription with the base presenter. On
     * success, the result's content and the caller's title start the web screen. onError is empty,
     * so a failed request opens no page.
     */
    public void gethtml(int id, final String title){
        addSubscribe(createApi(Api.class)
                .single(id)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<SingleBean>(mView) {
                    @Override
                    public void callBack(SingleBean result) {
                        HtmlWebActivity.actionStart(mActivity,result.getContent(),title);
                    }

                    @Override
                    public void onError() {

                    }
                })
        );
    }
}
