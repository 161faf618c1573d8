/*
 * Sets up the application once per process. onCreate stores the instance for getapp, initialises
 * SharedUtils, points RetrofitFactory at HOST with the cache directory, starts Bugly and installs
 * a global RxJava error handler. The face helpers write their arguments, the token and the member
 * id into SharedPrefUtil and then open FaceCaptureActivity, so they read values from SharedUtils,
 * which onCreate initialised.
 */
package com.ralnetra.zhendu.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.idl.face.platform.ui.FaceCaptureActivity;
import com.baidu.idl.face.platform.ui.utils.SharedPrefUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.evledor.baselibrary.http.RetrofitFactory;
import com.evledor.baselibrary.util.SharedUtils;
import com.ralnetra.compontBugly.BuglyUtil;
import com.ralnetra.compontbluetooth.ESApp;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 程序入口：初始化网络、存储、图片加载和崩溃上报
 */
public class App extends ESApp {
    /**
     * 后台地址（只含协议和域名，Api 的路径都是绝对路径），可用系统属性 backend.host 指向别的服务器
     */
    public static final String HOST = System.getProperty("backend.host", "http://m.app-host.example/");
    /**
     * Bugly 的 appId，用系统属性 bugly.appid 设置
     */
    public static final String BUGLY_APP_ID = System.getProperty("bugly.appid", "");

    /**
     * Set in onCreate, so getapp returns null before the application has been created.
     */
    private static App mApp;
    /**
     * Built on the first call to getProxy and reused afterwards.
     */
    private HttpProxyCacheServer proxy;

    public static App getapp() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        SharedUtils.init(this);
        RetrofitFactory.setHost(HOST);
        RetrofitFactory.setCacheUrl(getCacheDir().getPath());
        RetrofitFactory.setApplication(this);
        BuglyUtil.initBugly(this, BUGLY_APP_ID, false);
        // 请求都没有传错误回调，网络错误在这里记下，不让程序崩溃
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("App", "rx error", throwable);
            }
        });
    }

    /**
     * 视频边下边播的代理，全局一个
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires a context of this application, whose application object is App.
        App app = (App) context.getApplicationContext();
        // A second call returns the same server instead of starting another one.
        return app.proxy == null ? (app.proxy = new HttpProxyCacheServer(app)) : app.proxy;
    }

    /**
     * 人脸识别是否必须做（is_validation_face 为 "1"）：必须时人脸弹窗不能跳过
     */
    public boolean getFaceTime(String is_validation_face) {
        // Comparing from the literal means null, or any text other than exactly "1" such as "01",
        // gives false.
        return "1".equals(is_validation_face);
    }

    /**
     * 人脸采集（type 1）：status 0 家长、1 孩子，archivesId 是要录入人脸的档案
     */
    public void setCollectFace(Context context, int type, int status, int archivesId) {
        // Collection and verification differ only in the type value passed through to startFace.
        startFace(context, type, status, archivesId);
    }

    /**
     * 人脸验证（type 2）：status 0 验证家长、1 验证孩子
     */
    public void setVerifyFace(Context context, int type, int status, int archivesId) {
        startFace(context, type, status, archivesId);
    }

    /**
     * 参数存好给 CollectionSuccessActivity 用 getString(key) 读，再打开人脸采集页
     */
    private void startFace(Context context, int type, int status, int archivesId) {
        // Each value is stored as text, so type 2, status 1 and archives id 35 are written as "2",
        // "1" and "35".
        SharedPrefUtil.putString(context, "type", String.valueOf(type));
        SharedPrefUtil.putString(context, "status", String.valueOf(status));
        SharedPrefUtil.putString(context, "archives_id", String.valueOf(archivesId));
        SharedPrefUtil.putString(context, "token", SharedUtils.getToken());
        SharedPrefUtil.putString(context, "uid", SharedUtils.getMemberId());
        // Started only after all five values are stored, so the opened page can read them.
        context.startActivity(new Intent(context, FaceCaptureActivity.class));
    }
}
