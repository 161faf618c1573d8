/*
 * Loads one page of drainage articles, ten per page, from the Api service on the schedulers set by
 * RxUtils. It passes the list to bindDataAndView for the base recycler view. The caller supplies
 * the page number.
 */
package com.ralnetra.zhendu.ui.fragment.drainageArticle;

import android.content.Intent;

import com.ralnetra.zhendu.bean.DrainageArticle;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNextList;
import com.evledor.baselibrary.base.BaseRecyclerViewPresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.List;

public class DrainageArticlePresentrer extends BaseRecyclerViewPresenter<DrainageArticleView> {
    @Override
    public void getData(final int page) {
        addSubscribe(createApi(Api.class)
                .getDrainageArticle(page,10)
                .compose(RxUtils.rxSchedulerHelper())
                .filter(listBaseResponseList -> listBaseResponseList.getData()!=null)
                .subscribe(new BaseOnNextList<DrainageArticle>(mView) {
                    @Override
                    public void callBack(List<DrainageArticle> listBaseResponse) {
                        bindDataAndView(listBaseResponse);
                    }

                    // Any load error logs the user out and opens the login screen, while keeping
                    // the stored mobile.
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
