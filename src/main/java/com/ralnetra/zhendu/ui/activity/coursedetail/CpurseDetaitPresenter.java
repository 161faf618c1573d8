/*
 * Runs the three network calls of the course detail screen and hands each result to the view.
 * Course details and media go through the loading transformer, but the buy request does not. On
 * success, getCoursedetail feeds getCoursedetail, getgetmedia feeds getMediaBean and postbuycourse
 * triggers getisbuy. On any error, each one logs the user out and opens the login screen.
 */
package com.ralnetra.zhendu.ui.activity.coursedetail;

import android.content.Intent;

import com.ralnetra.zhendu.bean.CourseDetailBean;
import com.ralnetra.zhendu.bean.MediaBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

public class CpurseDetaitPresenter extends BasePresenter<CourseDetaitView> {

    public void  getCoursedetail(String id){
       addSubscribe(createApi(Api.class).Coursedetail(id).compose(RxUtils.rxSchedulerHelper()).compose(transformerForLoading()).subscribe(new BaseOnNext<CourseDetailBean>(mView) {
           @Override
           public void callBack(CourseDetailBean bean) {
               mView.getCoursedetail(bean);
           }

           // Every failure of this request ends the current activity and opens LoginActivity with
           // isFirst set to false.
           @Override
           public void onError() {
               // The mobile is read before logout and written back after it,
               // so the login screen keeps it.
               String username = SharedUtils.get("mobile", "");
               SharedUtils.logout(mActivity);
               SharedUtils.put("isFirst", false);
               SharedUtils.put("mobile", username);
               mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
               mActivity.finish();
           }
       }));
    }

    public void getgetmedia(String media_id) {
        addSubscribe(createApi(Api.class).getmedia(media_id).compose(RxUtils.rxSchedulerHelper()).compose(transformerForLoading()).subscribe(new BaseOnNext<MediaBean>(mView) {
            @Override
            public void callBack(MediaBean bean) {
                mView.getMediaBean(bean);
            }

            @Override
            public void onError() {
                // Same logout as in getCoursedetail: the saved mobile survives the logout and the
                // current activity is finished.
                String username = SharedUtils.get("mobile", "");
                SharedUtils.logout(mActivity);
                SharedUtils.put("isFirst", false);
                SharedUtils.put("mobile", username);
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                mActivity.finish();
            }
        }));
    }

    public void postbuycourse(String id) {
        // This request has no loading transformer. A success carries no data the view uses and
        // only calls getisbuy.
        addSubscribe(createApi(Api.class).buycourse(id).compose(RxUtils.rxSchedulerHelper()).subscribe(new BaseOnNext<Object>(mView) {
            @Override
            public void callBack(Object bean) {
                mView.getisbuy();
            }

            @Override
            public void onError() {
                // Same logout path as the other two requests.
                String username = SharedUtils.get("mobile", "");
                SharedUtils.logout(mActivity);
                SharedUtils.put("isFirst", false);
                SharedUtils.put("mobile", username);
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                mActivity.finish();
            }
        }));
    }
}
