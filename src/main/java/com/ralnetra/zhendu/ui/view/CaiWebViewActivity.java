/*
 * Shows either a remote page or a raw HTML string in a portrait WebView, and turns taps on links
 * into app navigation instead of page loads. shouldOverrideUrlLoading matches each link by
 * substring. Some links open native players or screens directly. Some first ask the server,
 * through sendlistenlog and then handlerUI, whether the user may watch. The rest load in place. A
 * background profile fetch (userdatamore) sets isshowusermore and tanlentTypepatriarch, which
 * decide whether a choice dialog comes before audio playback, and setconsulttalent saves a choice
 * and refetches to continue. The VipView callbacks are left empty.
 */
package com.ralnetra.zhendu.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.AddVipVideoBase;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.bean.User;
import com.ralnetra.zhendu.bean.UserfattamoreBase;
import com.ralnetra.zhendu.ui.activity.course.CourseVideoActivity;
import com.ralnetra.zhendu.ui.activity.course.NewZhuanQuActivity;
import com.ralnetra.zhendu.ui.activity.playMusic.PlayMusicActivity;
import com.ralnetra.zhendu.ui.activity.playMusic2.PlayMusicActivity2;
import com.ralnetra.zhendu.ui.fragment.vip.VipPresenter;
import com.ralnetra.zhendu.ui.fragment.vip.VipView;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.compontwebview.widght.ColorProgressBar;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CaiWebViewActivity extends BaseActivity<VipPresenter, VipView> implements VipView {
    /**
     * Keys for the Intent extras that onCreate reads; the static starters below are the only
     * writers shown.
     */
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String URL = "url";
    /**
     * When mUrl is empty, mContent is rendered as HTML; a non-empty mTitle replaces the page's own
     * title.
     */
    private String mUrl, mContent, mTitle;
    private ColorProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * Shared by userdatamore and setconsulttalent; sendlistenlog builds its own client on each
     * call.
     */
    private static OkHttpClient client = new OkHttpClient();
    private SelectTianFuTypeDialog2 selectTianFuTypeDialog2;
    private PayVipDialog payVipDialog;
    /**
     * Last intercepted link with the token query appended; handlerUI and the type "1" branch of
     * userdatamore read this field, not a parameter.
     */
    private String getdataurl = "";
    /**
     * True when the profile has no consult talent, so a type must be chosen before playback; it
     * stays false until the first profile response arrives.
     */
    private boolean isshowusermore = false;
    /**
     * Written on the worker thread in sendlistenlog and read by handlerUI after the message is
     * posted.
     */
    private AddVipVideoBase vipVideoBase;
    /**
     * Comma-separated value from the server: "a,b" splits into two entries and opens a picker,
     * while "a" or "" gives one entry and plays directly.
     */
    private String tanlentTypepatriarch = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mUrl = getIntent().getStringExtra(URL);
        mContent = getIntent().getStringExtra(CONTENT);
        mTitle = getIntent().getStringExtra(TITLE);
        initWebView();
        mPresenter.getUserInfo();
        // Prefetches the profile with isshow false, so only the flag and the talent string are set
        // and nothing is launched yet.
        userdatamore(false, "");
        f(R.id.titleBar).setVisibility(View.GONE);
    }


    /**
     * The URL is always put; an empty title or content is left out, so onCreate reads null and
     * falls back to the page title or to the URL.
     */
    public static void startWebViewstart(Context context, String url, String title, String content) {
        Intent intent = new Intent(context, CaiWebViewActivity.class);
        intent.putExtra(CaiWebViewActivity.URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE, title);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(CONTENT, content);
        }
        context.startActivity(intent);
    }


    public static void startWebView(Context context, String url) {
        Intent intent = new Intent(context, CaiWebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    /**
     * No URL extra is put, so onCreate renders content as HTML through loadDataWithBaseURL.
     */
    public static void startWebView(Context context, String title, String content) {
        Intent intent = new Intent(context, CaiWebViewActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE, title);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(CONTENT, content);
        }
        context.startActivity(intent);
    }


    /**
     * Only the argument order sets this apart from the (Context, String, String) overload.
     */
    public static void startWebView(String url, String title, Context context) {
        Intent intent = new Intent(context, CaiWebViewActivity.class);
        intent.putExtra(URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE, title);
        }
        context.startActivity(intent);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mProgressBar = findViewById(R.id.pb);
        mWebView = findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A title passed in the Intent wins over the title the page reports.
                        if (!TextUtils.isEmpty(mTitle)) {
                            ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
                        } else {
                            ((TextView) findViewById(R.id.tv_title)).setText(title);
                        }
                    }
                });
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 99 or more.
                if (newProgress >= 99) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("startvideo", "url:" + url);
                getdataurl = url + "?token=" + WebViewUrlConfig.getUidUrl();
                Log.e("startvideo", "url:" + getdataurl);
                // Both VIP variants go through the server check; the third argument becomes the
                // sendtype label, and the second is shown if the check fails.
                if (url.contains("coursevip")) {
                    sendlistenlog(getdataurl, "暂未开放", "VIP");
                } else if (url.contains("coursesvip")) {
                    sendlistenlog(getdataurl, "请去“公众号“选择学科", "天赋传承");
                } else if (url.contains("coursets")) {
                    // Opens a new instance of this activity with the raw link, without the token.
                    startWebView(CaiWebViewActivity.this, url);
                } else if (url.contains("gettsaudio")) {
                    // Only video_id 3 goes through the talent choice; every other audio link plays
                    // at once with an empty patriarch id.
                    if (url.contains("gettsaudio/video_id/3.html")) {
                        gozhenduhedonli(getdataurl, "");
                    } else {
                        PlayMusicActivity2.startmp3(CaiWebViewActivity.this, getdataurl, "");
                    }
                } else if (url.contains("vipfx")) {
                    Log.e("startvideo", "url:" + url.split("\\?")[1].split("=")[1]);

                    // the id is the value of the first query parameter
                    int id = Integer.parseInt(url.split("\\?")[1].split("=")[1]);
                    if (id == -1) {
                        NewZhuanQuActivity.startvideo(CaiWebViewActivity.this);
                    } else if (id == 11) {
                        initSelectTianFuTypeDialog2("幸福引力");
                    } else {
                        CaiWebViewActivity.this.startActivity(new Intent(mActivity, PlayMusicActivity.class)
                                .putExtra("id", id).putExtra("PatriarchID", "").putExtra("title", "").putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        if (TextUtils.isEmpty(mUrl)) {
            // A null base URL means relative links in the HTML have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(mUrl);
        }
        Log.e("mWebView", "url:" + mUrl);
    }


    /**
     * Runs a blocking GET on a new thread, because execute must not run on the main thread. Code 1
     * hands off to handlerUI, any other code shows info in a dialog, and an IOException shows a
     * network toast.
     */
    private void sendlistenlog(String url, String info, String type) {
        Log.e("sendlistenlog", "url:" + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    //创建一个Request
                    final Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    //new call
                    Call call = mOkHttpClient.newCall(request);
                    Response dd = call.execute();
                    String json = dd.body().string();
                    Log.e("CourseVideoActivity", json);
                    vipVideoBase = JSON.parseObject(json, AddVipVideoBase.class);
                    if (vipVideoBase.getCode() == 1) {
                        // The type label rides on the response data, so handlerUI can pass it on
                        // to CourseVideoActivity.
                        vipVideoBase.getData().setSendtype(type);
                        // The message number is not checked; any message makes handlerUI inspect
                        // vipVideoBase.
                        handlerUI.sendEmptyMessage(1);
                    } else {
                        runOnUiThread(() -> initShareArticleDialog(info));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showLongToast(R.string.wlljsb));
                }
            }
        }).start();
    }

    @Override
    public void init() {
        findViewById(R.id.cai_back).setOnClickListener(view -> finish());
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_cai_webview;
    }

    @Override
    public String setTitle() {
        return "VIP";
    }


    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. It checks
     * consultant, payment and study log in that order and shows the message for the first one
     * missing. When all three are present, it starts CourseVideoActivity with the field
     * getdataurl.
     */
    public Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (vipVideoBase.getData().getHasConsult() == null) {
                initShareArticleDialog("请去“公众号”选择咨询师");
            } else {
                if (vipVideoBase.getData().getIsPay() == 0) {
                    initShareArticleDialog("请去“公众号”开通VIP");
                } else {
                    if (vipVideoBase.getData().getStudyLog() == null) {
                        initShareArticleDialog("请去“公众号”选择学科");
                    } else {
                        CourseVideoActivity.startvideo(CaiWebViewActivity.this, getdataurl, vipVideoBase.getData().getSendtype());
                    }


                }

            }


        }
    };


    /**
     * Builds a new PayVipDialog on each call; all three callbacks only dismiss it, so the dialog
     * just shows info.
     */
    private void initShareArticleDialog(String info) {
        payVipDialog = new PayVipDialog(this);
        payVipDialog.SetTitle(info);
        payVipDialog.setCallBack(new PayVipDialog.CallBack() {
            @Override
            public void wx() {
                payVipDialog.dismiss();
            }

            @Override
            public void pyq() {
                payVipDialog.dismiss();
            }

            @Override
            public void copy() {
                payVipDialog.dismiss();
            }
        });
        payVipDialog.show();
    }

    /**
     * Path for vipfx id 11. With no talent on record, the chosen type is saved with tag "0", and
     * userdatamore then starts PlayMusicActivity with a fixed title. Otherwise the stored talent
     * list decides between a picker and a direct start.
     */
    private void initSelectTianFuTypeDialog2(String title) {
        if (isshowusermore) {
            selectTianFuTypeDialog2 = new SelectTianFuTypeDialog2(mActivity);
            selectTianFuTypeDialog2.setOnSelect(new SelectTianFuTypeDialog2.OnListen() {
                @Override
                public void onEnsure(String type) {
                    selectTianFuTypeDialog2.dismiss();
                    setconsulttalent(type, "0");
                }
            });
            selectTianFuTypeDialog2.setNoLeaveDay();
            selectTianFuTypeDialog2.show();
        } else {
            // "".split(",") returns one empty entry, so an empty string also takes the direct
            // branch below.
            String[] s = tanlentTypepatriarch.split(",");
            if (s.length > 1) {
                SelectTianFuTypeDialog4 selectTianFuTypeDialog4 = new SelectTianFuTypeDialog4(mActivity);
                selectTianFuTypeDialog4.initTanlent(s);
                selectTianFuTypeDialog4.setOnSelect(new SelectTianFuTypeDialog4.OnListen() {
                    @Override
                    public void onEnsure(String PatriarchID) {
                        // Starts with the picked id, but unlike gozhenduhedonli it does not store
                        // the pick in tanlentTypepatriarch.
                        CaiWebViewActivity.this.startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", 11).putExtra("title", title).putExtra("PatriarchID", PatriarchID).putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                    }

                });
                selectTianFuTypeDialog4.setNoLeaveDay();
                selectTianFuTypeDialog4.show();
            } else {
                CaiWebViewActivity.this.startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", 11).putExtra("title", title).putExtra("PatriarchID", tanlentTypepatriarch).putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
            }

        }
    }


    /**
     * Same decision as initSelectTianFuTypeDialog2, but for audio video 3 with tag "1" and
     * PlayMusicActivity2. The getdataurl parameter shadows the field, yet the save-then-refetch
     * branch ends up playing the field's value in userdatamore.
     */
    public void gozhenduhedonli(String getdataurl, String url) {
        if (isshowusermore) {
            selectTianFuTypeDialog2 = new SelectTianFuTypeDialog2(mActivity);
            selectTianFuTypeDialog2.setOnSelect(new SelectTianFuTypeDialog2.OnListen() {
                @Override
                public void onEnsure(String type) {
                    selectTianFuTypeDialog2.dismiss();
                    setconsulttalent(type, "1");
                }
            });
            selectTianFuTypeDialog2.setNoLeaveDay();
            selectTianFuTypeDialog2.show();
        } else {
            String[] s = tanlentTypepatriarch.split(",");
            if (s.length > 1) {
                SelectTianFuTypeDialog4 selectTianFuTypeDialog4 = new SelectTianFuTypeDialog4(mActivity);
                selectTianFuTypeDialog4.initTanlent(s);
                selectTianFuTypeDialog4.setOnSelect(new SelectTianFuTypeDialog4.OnListen() {
                    @Override
                    public void onEnsure(String PatriarchID) {
                        // Remembers the picked id, so later checks of the split list use only this
                        // one value.
                        tanlentTypepatriarch = PatriarchID;
                        PlayMusicActivity2.startmp3(CaiWebViewActivity.this, getdataurl, tanlentTypepatriarch);
                    }

                });
                selectTianFuTypeDialog4.setNoLeaveDay();
                selectTianFuTypeDialog4.show();
            } else {
                PlayMusicActivity2.startmp3(CaiWebViewActivity.this, getdataurl, tanlentTypepatriarch);
            }

        }
    }


    /**
     * Async GET with token and uid headers from SharedUtils; its callback runs on an OkHttp
     * thread. A null data object, or a null or empty consult_talent, sets the flag to true.
     * Otherwise the talent is stored and, if isshow is set, playback starts by type. A failed
     * request leaves the flag and the talent unchanged.
     */
    private void userdatamore(boolean isshow, String type) {
        Request request = new Request.Builder()
                .url("https://m.server.example/app/index/userdatamore")
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid", SharedUtils.getMemberId())
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UserfattamoreBase userfattamoreBase = JSON.parseObject(response.body().string(), UserfattamoreBase.class);
                Log.e("onResponse", JSON.toJSONString(userfattamoreBase));
                if (userfattamoreBase.getData() == null) {
                    isshowusermore = true;
                } else {
                    if (userfattamoreBase.getData().getConsult_talent() == null) {
                        isshowusermore = true;
                    } else {
                        if (userfattamoreBase.getData().getConsult_talent().equals("")) {
                            isshowusermore = true;
                        } else {
                            isshowusermore = false;
                            tanlentTypepatriarch = userfattamoreBase.getData().getConsult_talent();
                            if (isshow) {
                                // "0" opens PlayMusicActivity with id 11. "1" also saves the
                                // talent in SharedUtils before the audio plays. Any other type
                                // launches nothing.
                                switch (type) {
                                    case "0":
                                        startActivity(new Intent(mActivity, PlayMusicActivity.class)
                                                .putExtra("id", 11).putExtra("title", "幸福引力")
                                                .putExtra("PatriarchID", tanlentTypepatriarch).putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                                        break;
                                    case "1":
                                        SharedUtils.put("jiazhanshuxin", tanlentTypepatriarch);
                                        PlayMusicActivity2.startmp3(CaiWebViewActivity.this, getdataurl, tanlentTypepatriarch);
                                        break;
                                }

                            }
                        }
                    }
                }

            }
        });

    }


    /**
     * Posts the chosen talent as a form field. On any response, whose body is not read, it
     * refetches with isshow true, so the saved choice starts playback of the kind given by type.
     * On failure nothing follows.
     */
    private void setconsulttalent(String talent, String type) {
        FormBody requestBody = new FormBody.Builder()
                .add("talent", talent)
                .build();
        Request request = new Request.Builder()
                .url("https://m.server.example/app/index/setconsulttalent")
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid", SharedUtils.getMemberId())
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                isshowusermore = false;
                userdatamore(true, type);


            }
        });

    }



    // VipPresenter 的回调：网页中心只用它的 getUserInfo（mIsSkipByInRanger），其余不处理
    @Override
    public void onGetColumn(Column column) {
    }

    @Override
    public void onGetUser(User user) {
    }

    @Override
    public void onInitTanlentType(String[] app_talent) {
    }

    @Override
    public void onGetRanger() {
    }

    @Override
    public void onActivatiySucc() {
    }

    @Override
    public void onSelectTanlentSucc() {
    }

    @Override
    public void onUseKeySucc() {
    }

    @Override
    public void onNoActivationCode() {
    }

    @Override
    public void onActivationCodeCanUse() {
    }

    @Override
    public void onNoCanSkipByPermission() {
    }

    @Override
    public void onCanSkipByPermission() {
    }

    @Override
    public void onSignUnstable() {
    }

    @Override
    public void getArchives(List<ArchivesBean> archivesBeans) {
    }
}
