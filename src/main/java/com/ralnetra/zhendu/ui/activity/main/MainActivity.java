/*
 * Runs the app's main screen: five tab fragments are switched through a bottom navigation bar that
 * IntermediaryAgent links to the fragment container. init asks MainPresenter for permissions, the
 * app version check and the talent-type check, loads a web page carrying the token, and sends a
 * login-log request. Presenter results come back through the MainView callbacks. A talent
 * selection made in the dialog goes to the presenter, and onSelectTalent closes the dialog. A
 * token refresh repeats the talent check, while a failed refresh logs out and moves to
 * LoginActivity.
 */
package com.ralnetra.zhendu.ui.activity.main;

import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.SelelctTalent;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.ui.fragment.find.FindFragment;
import com.ralnetra.zhendu.ui.fragment.homePage.HomePageFragment;
import com.ralnetra.zhendu.ui.fragment.me.MeFragment;
import com.ralnetra.zhendu.ui.fragment.service.ServiceFragment;
import com.ralnetra.zhendu.ui.fragment.vip.VipFragment;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog;
import com.example.versionscontrol.CommomDialog;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.FragmentContainer;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.FragmentMiddlerClass;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.IntermediaryAgent;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.NavigationBean;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.NavigationRecyclerView;
import com.evledor.compontdialog.commonDialog.EnsureDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends BaseActivity<MainPresenter, MainView>
        implements MainView {
    /**
     * A single OkHttpClient is held statically, so every MainActivity instance and every sendlog
     * call share it.
     */
    private static OkHttpClient client = new OkHttpClient();
    @BindView(R.id.fragmentContainer)            FragmentContainer  mFragmentContainer;            //viewpage 页面
    @BindView(R.id.navigationRecyclerView)       NavigationRecyclerView mNavigationRecyclerView;   //导航

    private SelectTianFuTypeDialog mSelectTianFuTypeDialog;                                             //选择天赋类型弹窗


    @Override
    public void init() {
        mPresenter.getPremision(mActivity);
        initNavigationRecyclerView();                                                                                           //初始化导航栏
        initFragmentContainer();                                                                                                //初始化首页
        // Binding comes after both initNavigationRecyclerView and initFragmentContainer, since it
        // links the already-filled bar and container so that selecting in one switches the other.
        IntermediaryAgent.newInstanct().bind(mFragmentContainer, mNavigationRecyclerView);                                    //初始化 导航栏中间链接器

        // Both requests are asynchronous; their results arrive later through onGetAppVersion and
        // onIsShowTianFuDialog, not in this method.
        mPresenter.getAppVersion();
        mPresenter.getIsShowTianFuDialog();

        final WebView view = f(R.id.webview);
        // The page URL carries the value from WebViewUrlConfig.getUidUrl() as its token query
        // parameter.
        view.loadUrl("https://m.app-host.example/home/course/index?token="+ WebViewUrlConfig.getUidUrl());
        sendlog();
    }

    private void sendlog() {
            // Builds a GET to the login-log endpoint, with token and uid headers read from
            // SharedUtils at call time; nothing in the activity waits for the result.
            Request request = new Request.Builder()
                    .url("https://m.app-host.example/app/index/loginlog")
                    .addHeader("token", SharedUtils.getToken())
                    .addHeader("uid", SharedUtils.getMemberId())
                    .build();
            // enqueue runs the call on OkHttp's dispatcher thread, so these callbacks are not on
            // the UI thread and must not touch views.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory at once; the text is only written
                    // to the log.
                    String string = response.body().string();
                    Log.e("onResponse", string);
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
    }

    // 初始化导航栏
    private void initNavigationRecyclerView() {
        // Five entries, listed in the same order as the five fragments added in
        // initFragmentContainer.
        List<NavigationBean> mData = new ArrayList<>();
        int normalTitleColor = Color.parseColor("#333333");                                        //字体默认颜色
        int selectTitleColor = Color.parseColor("#999999");                                      //选择字体的颜色
        mData.add(new NavigationBean(getString(R.string.sy), R.drawable.icon06, R.drawable.icon01, normalTitleColor, selectTitleColor, 10));                              //item数据
        mData.add(new NavigationBean(getString(R.string.fx), R.drawable.icon07, R.drawable.icon02, normalTitleColor, selectTitleColor, 10));                               //item数据
        mData.add(new NavigationBean(getString(R.string.vip), R.drawable.icon08, R.drawable.icon03, normalTitleColor, selectTitleColor, 10));                              //item数据
        mData.add(new NavigationBean(getString(R.string.fw), R.drawable.icon09, R.drawable.icon04, normalTitleColor, selectTitleColor, 10));                               //item数据
        mData.add(new NavigationBean(getString(R.string.wd), R.drawable.icon10, R.drawable.icon05, normalTitleColor, selectTitleColor, 10));
        // Entry 0 is marked before init, so the bar starts with its first entry selected.
        mData.get(0).setSelect(true);
        mNavigationRecyclerView.init(mData);
    }

    // 初始化viewpage 页面
    private void initFragmentContainer() {
        // Each fragment is given by class through FragmentMiddlerClass; setFragmentManager must
        // supply mFragmentManager before init is called.
        mFragmentContainer.addFragment(new FragmentMiddlerClass(HomePageFragment.class))
                .addFragment(new FragmentMiddlerClass(FindFragment.class))
                .addFragment(new FragmentMiddlerClass(VipFragment.class))
                .addFragment(new FragmentMiddlerClass(ServiceFragment.class))
                .addFragment(new FragmentMiddlerClass(MeFragment.class))
                //事务管理器
                .setFragmentManager(mFragmentManager)
                //监听
                .setOnListen((position) -> {
                    // Keeping the position in the static mCurrIndex lets other classes read the
                    // current tab; sendMsg then passes code 3 with that position through the
                    // inherited message path.
                    mCurrIndex = position;
                    sendMsg(3, position);
                })
                .init();
    }


    // 初始化选择天赋弹窗
    private void initSelectTianFuTypeDialog() {
        // A new dialog is built on each call and kept in the field that onSelectTalent later
        // cancels, so onSelectTalent relies on this method having run first.
        mSelectTianFuTypeDialog = new SelectTianFuTypeDialog(mActivity);
        mSelectTianFuTypeDialog.iiShowBack(false);
        // The chosen type goes to MainPresenter.selelctTalent, whose success path calls
        // onSelectTalent.
        mSelectTianFuTypeDialog.setOnSelect(talentType -> mPresenter.selelctTalent(talentType));
        mSelectTianFuTypeDialog.show();
    }

    //显示选择天赋弹窗
    @Override
    public void onIsShowTianFuDialog() {
        initSelectTianFuTypeDialog();
    }

    //选择天赋成功
    @Override
    public void onSelectTalent(List<SelelctTalent> selelctTalents) {
        mSelectTianFuTypeDialog.cancel();
        showLongToast(R.string.szcg);
    }

    //刷新token 成功后回调
    @Override
    public void onRefreshToken() {
        // After a successful token refresh the talent check runs again via getUserInfo, then code
        // 2 is sent through the inherited message path.
        mPresenter.getIsShowTianFuDialog();
        sendMsg(2);
    }

    
    @Override
    public void msgCallBack(Message message) {
        // super runs first so the base class still handles every message; code 7 additionally
        // opens the confirmation dialog.
        super.msgCallBack(message);
        if (message.what == 7) {
            initLogoutDialog();
        }
    }

    private void initLogoutDialog() {
        // Shows a confirmation dialog with an empty title; confirming finishes this activity, and
        // cancelling leaves it open.
        new EnsureDialog(mActivity)
                .setContent(getString(R.string.nqdytcm))
                .setTitle("")
                .setOnClickListen(new EnsureDialog.OnClickListen() {
                    @Override
                    public void onEnsure() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    @Override
    public void onGetAppVersion(String content, boolean must, String download_url) {
        //从服务器获取到版本号
        CommomDialog dialog = new CommomDialog(MainActivity.this, download_url, content, must ? "1" : "0", new CommomDialog.Quxiao() {
            @Override
            public void Quxiao() {

            }
        });
        dialog.show();
    }

    //刷新token 失败后
    @Override
    public void onRefreshTokenFail() {
        // Stored login data is cleared, LoginActivity is started, and this activity is finished so
        // it leaves the task.
        SharedUtils.logout(mActivity);
        intent(LoginActivity.class);
        finish();
    }

    @Override
    public String setTitle() {
        // No title is supplied, which matches isHaveTitleBar returning false.
        return null;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    /**
     * Static, so it is shared by all instances and outlives a single activity object; the tab
     * listener in initFragmentContainer writes it.
     */
    public static int mCurrIndex;
    //返回键不做处理
    @Override
    public void onBackPressed() {
    }
}
