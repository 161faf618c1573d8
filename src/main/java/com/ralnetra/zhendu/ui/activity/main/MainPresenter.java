/*
 * Holds MainActivity's network and permission logic. Each API call is composed with
 * RxUtils.rxSchedulerHelper and transformerForLoading and registered with addSubscribe, and each
 * call reports to the view only through MainView callbacks. The stored "tanlentType" preference is
 * shared state: getUserInfo fills it from the server and reads it to decide whether the talent
 * dialog is needed, and selelctTalent writes it after a successful choice. The version check shows
 * the update dialog only when the server version is numerically greater than the installed one.
 */
package com.ralnetra.zhendu.ui.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnetra.compontpermisionapply.CSPPermisson;
import com.ralnetra.compontpermisionapply.activity.PermissionActivity;
import com.ralnetra.zhendu.bean.AppVersion;
import com.ralnetra.zhendu.bean.SelelctTalent;
import com.ralnetra.zhendu.bean.Token;
import com.ralnetra.zhendu.bean.User;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BaseOnNextForToken;
import com.evledor.baselibrary.base.BaseOnNextList;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.AppUtils;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.List;

public class MainPresenter extends BasePresenter<MainView> {

    // 获取登陆是否需要显示弹窗
    public void getIsShowTianFuDialog() {
        // Only logs the stored talent type; the actual decision is made in getUserInfo's callback.
        Log.e("getIsShowTianFuDialog:", ":" + SharedUtils.get("tanlentType", ""));
        getUserInfo();
    }

    /**
     * 手机权限申请
     */
    public void getPremision(Context activity) {
        String[] permison = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.SYSTEM_ALERT_WINDOW
        };
        // Requests the six listed permissions together through CSPPermisson, with callbacks for
        // grant, rejection and rationale.
        CSPPermisson.with(activity).permisson(permison)
                .callback(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissonReject(String permission) {
                    }

                    @Override
                    public void shouldShowRational(String rationalPermisson) {
                    }
                })
                .request();
    }


    //选择天赋
    public void selelctTalent(String talentType) {
        addSubscribe(createApi(Api.class)
                .selelctTalent(talentType)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNextList<SelelctTalent>(mView) {
                    @Override
                    public void callBack(List<SelelctTalent> list) {
                        // Storing the choice under the same key that getUserInfo checks means a
                        // later check finds a non-blank value and does not reopen the dialog.
                        SharedUtils.put("tanlentType", talentType);
                        mView.onSelectTalent(list);
                    }

                    @Override
                    public void onError() {
                        // mobile is read before logout and written back after it, so the stored
                        // phone number survives whatever logout removes; isFirst is set to false
                        // before LoginActivity opens.
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }


    //刷新token
    public void refreshToken() {
        addSubscribe(createApi(Api.class)
                .refreshToken()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNextForToken<Token>(mView) {
                    @Override
                    public void callBack(Token response) {
                        // The new token is saved before onRefreshToken runs, so the repeated
                        // talent check it triggers uses the new token.
                        SharedUtils.put("Token", response.getToken());
                        mView.onRefreshToken();
                    }

                    @Override
                    public void onError() {
                        mView.onRefreshTokenFail();
                    }
                }));
    }

    /**
     * 版本更新
     */
    public void getAppVersion() {
        addSubscribe(createApi(Api.class)
                .getAppVersion(1)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<AppVersion>(mView) {
                    @Override
                    public void callBack(AppVersion newVersion) {
                        String versionName = AppUtils.getVersionName(mActivity);
                        // The dot must be escaped because split takes a regex; each segment has to
                        // parse as an int.
                        String[] split = versionName.split("\\.");
                        String[] split1 = newVersion.getVersion().split("\\.");
                        // 逐段按数字比较，缺的段按 0 算
                        int compare = 0;
                        // The loop stops at the first unequal segment or after the longer
                        // version's last segment, and a missing segment counts as 0. For installed
                        // "1.2" against server "1.10", i=0 gives 1 vs 1, then i=1 gives 10 vs 2,
                        // so compare is 1. For "2.0" against "2", i=1 gives 0 vs 0, so compare
                        // stays 0.
                        for (int i = 0; compare == 0 && i < Math.max(split.length, split1.length); i++) {
                            // The server segment is the first argument, so a positive result means
                            // the server version is newer.
                            compare = Integer.compare(i < split1.length ? Integer.parseInt(split1[i]) : 0, i < split.length ? Integer.parseInt(split[i]) : 0);
                        }

                        // An equal or older server version leaves the view untouched; must is true
                        // only when the server's value is 1.
                        if (compare > 0) {
                            mView.onGetAppVersion(newVersion.getContent(), newVersion.getMust() == 1, newVersion.getDownload_url());
                        }
                    }

                    @Override
                    public void onError() {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }


    /**
     * 获取用户信息
     * */
    public void getUserInfo() {
        addSubscribe(createApi(Api.class)
                .getUserInfo()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<User>(mView) {
                    @Override
                    public void callBack(User user) {
                        // A null talent from the server leaves any previously stored value in
                        // place.
                        if(user.getApp_talent() != null){
                            SharedUtils.put("tanlentType",user.getApp_talent());
                        }
                        // trim makes a value of only spaces count as empty, so both "" and "  "
                        // open the dialog.
                        if (SharedUtils.get("tanlentType", "").trim().equals("")) {
                            mView.onIsShowTianFuDialog();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }
}
