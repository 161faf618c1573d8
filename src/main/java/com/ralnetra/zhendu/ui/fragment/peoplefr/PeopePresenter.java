/*
 * Fetches the course list for one category label and hands it to the view. On any error it logs
 * the user out and opens the login screen. getCours builds a single subscription and registers it
 * through addSubscribe.
 */
package com.ralnetra.zhendu.ui.fragment.peoplefr;

import android.content.Intent;

import com.ralnetra.zhendu.bean.CourseTalentBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.List;

public class PeopePresenter extends BasePresenter<PeopeView> {
    public void getCours(String type) {

        // The request passes first through RxUtils.rxSchedulerHelper and then through the loading
        // transformer before it is subscribed.
        addSubscribe(createApi(Api.class)
                .Coursetalentlist(type)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<List<CourseTalentBean>>(mView) {
                    @Override
                    public void callBack(List<CourseTalentBean> o) {
                        // The list goes to the view unchanged, so an empty result produces a
                        // RecyclerView with no rows.
                        mView.onGetCoursetalentlist(o);
                    }

                    // Any failure ends the session: stored login data is cleared, the saved mobile
                    // is written back so the login screen can reuse it, and the
                    // current activity is closed.
                    @Override
                    public void onError() {
                        // The mobile is copied into a local before logout so it can be written
                        // back after the stored data is cleared.
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        // These writes follow logout, so they land on top of the cleared store and
                        // are not undone by it.
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }

}
