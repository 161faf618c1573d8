/*
 * Loads the comments for an id and posts new comments. getCoursedetail sends the list to the
 * view's getCommentBean. sendDocomment posts the text and, on success, calls getCoursedetail with
 * the same id, so the view refreshes itself. Both requests share one error path that logs the user
 * out and opens login.
 */
package com.ralnetra.zhendu.ui.fragment.coursecomment;

import android.content.Intent;

import com.ralnetra.zhendu.bean.CommentBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

public class CourseCommentPresenter extends BasePresenter<CourseCommentView> {
    public void getCoursedetail(String courseId){
        addSubscribe(createApi(Api.class).getcomment(courseId)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<CommentBean>(mView) {
                    @Override
                    public void callBack(CommentBean commentBean) {
                        mView.getCommentBean(commentBean);
                    }

                    @Override
                    public void onError() {
                        // mobile is read before logout and put back after it, so the saved number
                        // is kept even if logout removes it. isFirst is set false before login
                        // opens and this activity finishes.
                        String mobile = SharedUtils.get("mobile","");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst",false);
                        SharedUtils.put("mobile",mobile);
                        mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }

    public void sendDocomment(String id,String msg){
        addSubscribe(createApi(Api.class).docomment(id,msg)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<String>(mView) {
                    @Override
                    public void callBack(String s) {
                        // The response string is not used; success alone triggers the reload.
                        getCoursedetail(id);
                    }

                    @Override
                    public void onError() {
                        // Uses the same logout flow as loading, so a failed post also ends the
                        // session.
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
