/*
 * Loads one page of ten friend-circle items per call and hands the list to bindDataAndView in the
 * base presenter. On error it logs the user out and sends them to login.
 */
package com.ralnetra.zhendu.ui.fragment.friendCircle;

import android.content.Intent;

import com.ralnetra.zhendu.bean.FriendCircle;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNextList;
import com.evledor.baselibrary.base.BaseRecyclerViewPresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.List;

/**
 * 好友赠言（朋友圈分享素材），每页十条
 */
public class FriendCirclePresenter extends BaseRecyclerViewPresenter<FriendCircleView> {
    @Override
    public void getData(final int page) {
        addSubscribe(createApi(Api.class)
                .getFriendCircle(page, 10)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new BaseOnNextList<FriendCircle>(mView) {
                    @Override
                    public void callBack(List<FriendCircle> list) {
                        bindDataAndView(list);
                    }

                    // 登录失效：退出登录并回到登录页，保留手机号
                    @Override
                    public void onError() {
                        // The mobile is read before logout and written back after it, so it
                        // survives even if logout clears stored values; isFirst is likewise set
                        // after logout.
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        // Finishing the host removes it from the back stack, so Back from login
                        // does not return here.
                        mActivity.finish();
                    }
                }));
    }
}
