/*
 * Shows a splash screen. It starts a three-second countdown, asks the presenter for a background
 * image, and then opens the main screen if isLogin() is true or the login screen if not. The
 * countdown and the skip button both end in initentTo, which finishes this activity before opening
 * the next one, so a second call returns early. The presenter answers through onCompare, which
 * loads the image into iv_start_bg. The countdown subscription is kept in mDisposable and is
 * cleared by disposed on skip or in onDestroy.
 */
package com.ralnetra.zhendu.ui.activity.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.StartImgBean;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.screen.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class StartActivity extends BaseActivity<StartResultPresenter, StartResultView> implements StartResultView{
    @BindView(R.id.iv_start_bg)
    ImageView iv_start_bg;
    /**
     * Holds the countdown subscription. initCountDownTimer sets it and disposed nulls it, so
     * calling disposed again does nothing.
     */
    private Disposable mDisposable;
    /**
     * 当前activity不是task的根且由桌面图标启动时，直接结束它
     * @param actvity
     */
    public boolean isFirstOpen(Activity actvity) {
        // Only a non-root instance started with both the launcher category and the main action is
        // finished. A root instance, or one started by any other intent, returns false and stays
        // open.
        if (!actvity.isTaskRoot()) {
            // 如果当前不是task的根Activity，则结束当前的activity
            Intent intent = actvity.getIntent();
            String action = intent.getAction();
            //main 匹配action,      Launcher 匹配category
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    action.equals(Intent.ACTION_MAIN)) {
                actvity.finish();
                return true;
            }
        }
        return false;
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_start;
    }

    @Override
    public String setTitle() {
        return null;
    }


    @Override
    public boolean isHaveTitleBar() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        disposed();
    }

    private void disposed() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void init() {
        initCountDownTimer();
        mPresenter.getstartimg();
        // When the duplicate check finishes this instance, the full-screen call is skipped, but
        // the timer and the image request above have already started.
        if(isFirstOpen(mActivity)){
            return;
        }

        StatusBarUtil.fullScreen(this);
    }

    @SuppressLint("CheckResult")
    private void initCountDownTimer() {
        // 3秒后自动跳转
        mDisposable= Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                    // interval(0, 1 s) emits 0 at once and then 1, 2 and 3 once per second, so the
                    // value 3 arrives about three seconds after start.
                    if(aLong==3){
                        initentTo();
                    }
                });


    }

    @Override
    public void onError() {

    }

    @Override
    public void onCompare(StartImgBean startImgBean) {
        Log.e("onCompare",startImgBean.getImg());
        // A value containing "http" is used as given. Any other value, such as a relative path
        // like /img/a.png, is appended to the fixed host prefix.
        if(startImgBean.getImg().contains("http")){
            GlideUtil.setNetWorkImage(iv_start_bg,startImgBean.getImg());
        }else{
            GlideUtil.setNetWorkImage(iv_start_bg,"http://m.startpage.example"+startImgBean.getImg());
        }
    }

    @OnClick({R.id.tg})
    void onClick(View v) {
        if (v.getId() == R.id.tg) {
            initentTo();
            // Disposing after the jump stops the countdown from ticking on, and any later tick
            // would also be ignored by the isFinishing check.
            disposed();
        }
    }

    private void initentTo() {
        // 计时和点击跳过都会走到这里，只跳转一次
        if (isFinishing()) {
            return;
        }
        finish();
        if (isLogin()){
            intent(MainActivity.class);
        }else {
            intent(LoginActivity.class);
        }


    }

}
