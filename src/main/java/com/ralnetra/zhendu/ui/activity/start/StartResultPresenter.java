/*
 * Fetches the splash image from the api with the fixed argument 13 and hands the result to the
 * view's onCompare. The request is registered through addSubscribe and composed with the library's
 * scheduler and loading transformers.
 */
package com.ralnetra.zhendu.ui.activity.start;

import com.ralnetra.zhendu.bean.StartImgBean;
import com.ralnetra.zhendu.modle.Api;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;

public class StartResultPresenter extends BasePresenter<StartResultView> {

    public void getstartimg(){
        addSubscribe(createApi(Api.class).bannersingle(13)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<StartImgBean>(mView) {
                    @Override
                    public void callBack(StartImgBean startImgBean) {
                        mView.onCompare(startImgBean);
                    }

                    @Override
                    public void onError() {
                    }
                }));
    }

}
