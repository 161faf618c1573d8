/*
 * Plays one course video and its surrounding page. A worker thread fetches course JSON from the
 * intent's url and parses it into vipVideoBase, then handlerUI on the main thread either shows the
 * dialog or calls startvoide. startvoide fills the player, the horizontal lesson list, the
 * description and the embedded comment page. Progress is posted by sendOrdeVideo once after 60
 * seconds if playback was prepared, and again on completion; completion also enables the audio
 * button. vipVideoBase is written by the worker thread and read by the handler, the player
 * callbacks and SetTitle, so all of those depend on the fetch having finished.
 */
package com.ralnetra.zhendu.ui.activity.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.adapter.VideoListAdapter;
import com.ralnetra.zhendu.bean.AddVipVideoBase;
import com.ralnetra.zhendu.ui.activity.playMusic2.PlayMusicActivity2;
import com.ralnetra.zhendu.ui.view.PayVipDialog;
import com.luckdu.library.ExpandTextView;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.util.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CourseVideoActivity extends Activity implements VideoListAdapter.SetTitle {

    /**
     * Player view with its own layout; onCreate turns off its touch gestures in both normal and
     * fullscreen mode.
     */
    private MyGSyVideoVIew standardGSYVideoPlayer;
    private String url = "";
    /**
     * Intent extra compared with "VIP" through type.equals, so callers must pass a non-null value;
     * "VIP" gives log_type 3 and anything else gives 4.
     */
    private String type;
    private OrientationUtils orientationUtils;
    private ImageView iv_back;
    private WebView web_course;
    RecyclerView rv_coure_keshi;
    private TextView tv_video_title;
    private TextView tv_video_title2;
    private ExpandTextView tv_video_text;
    private TextView tv_video_all_sum;
    private ImageView iv_is_study;
    private AddVipVideoBase vipVideoBase;
    private TextView tv_study_top;
    private TextView tv_ydyp_1;
    private TextView tv_ydyp_2;
    private FrameLayout fl_video_suo;
    /**
     * Course id as text, filled in startvoide; it stays empty until the fetch is handled, and the
     * delayed page load in initWebSettings then uses the empty value.
     */
    private String videourid = "";
    /**
     * Comment page base URL; token and member id are read once when the activity is constructed,
     * and the course id is appended when loading.
     */
    private String CoursUrl = "https://m.course-site.example/home/vipapp2020/coursecommentlog?token=" + SharedUtils.getToken() + "&uid=" + SharedUtils.getMemberId() + "&course_id=";
    /**
     * Set only by onPrepared; the one-shot 60-second check reads it.
     */
    private Boolean isPlay = false;

    private TextView tv_video_zxs;
    /**
     * Chosen in startvoide by the stored tanlentType; it is also the source for the thumbnail
     * image.
     */
    private String videourl = "";


    /**
     * Launch helper: url is the endpoint that returns the course JSON, and type selects the log
     * type used for progress and audio requests.
     */
    public static void startvideo(Context context, String url, String type) {
        Intent intent = new Intent(context, CourseVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Shared by every sendOrdeVideo call; sendlistenlog builds its own client instead.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Created lazily on the first initShareArticleDialog call and reused afterwards.
     */
    private PayVipDialog payVipDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video);
        // Fullscreen window plus a transparent status bar, so the layout draws behind the system
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        makeStatusBarTransparent(this);

        iv_back = findViewById(R.id.iv_back);
        web_course = findViewById(R.id.web_course);
        rv_coure_keshi = findViewById(R.id.rv_coure_keshi);
        tv_video_title = findViewById(R.id.tv_video_title);
        tv_video_title2 = findViewById(R.id.tv_video_title2);
        tv_video_text = findViewById(R.id.tv_video_text);
        tv_video_all_sum = findViewById(R.id.tv_video_all_sum);
        iv_is_study = findViewById(R.id.iv_is_study);
        tv_study_top = findViewById(R.id.tv_study_top);
        tv_ydyp_1 = findViewById(R.id.tv_ydyp_1);
        tv_ydyp_2 = findViewById(R.id.tv_ydyp_2);
        tv_video_zxs = findViewById(R.id.tv_video_zxs);
        fl_video_suo = findViewById(R.id.fl_video_suo);
        standardGSYVideoPlayer = findViewById(R.id.mVideoView);

        //设置
        standardGSYVideoPlayer.setIsTouchWiget(false);
        standardGSYVideoPlayer.setIsTouchWigetFull(false);
        standardGSYVideoPlayer.setNeedShowWifiTip(false);
        // The url extra is logged and fetched below, so it needs a value.
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        Log.e("CourseVideoActivity", url);
        Log.e("CourseVideoActivity", url);

        // Runs before the fetch starts, so the WebView clients, the back button and the delayed
        // page load are set up before any data arrives.
        initView();
        // Returns at once; the page is filled later, when handlerUI receives the parsed result.
        sendlistenlog(url);

        iv_is_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is selected only when the course is already studied or the video
                // finished, so until then a tap only shows a toast.
                if (iv_is_study.isSelected()) {
                    String logType;
                    if (type.equals("VIP")) {
                        logType = "3";
                    } else {
                        logType = "4";
                    }
                    // Audio link built with the same 3-or-4 log type as the progress posts.
                    PlayMusicActivity2.startmp3(CourseVideoActivity.this, "https://m.course-site.example/home/vipapp2020/getaudio?token=" + WebViewUrlConfig.getUidUrl() + "&type=" + logType, "");
                } else {
                    ToastUtils.showShort(CourseVideoActivity.this, "请完成视频课程学习");
                }
            }
        });

        // 观看1分钟 上传一次（视频已开始播放且未离开页面）
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once, 60000 ms after onCreate; if the video was not prepared by then, no
                // report is sent until onAutoComplete, and isFinishing stops a post after the user
                // has left.
                if (isPlay && !isFinishing()) {
                    sendOrdeVideo();
                }
            }
        }, 60000);
    }

    /**
     * Builds a horizontal lesson list; this activity is passed as the SetTitle callback, together
     * with the current course id.
     */
    private void initcommentadapter(List<AddVipVideoBase.DataBean.CourseListsBean> courseLists) {
        Log.e("initcommentadapter", "Lock------:" + vipVideoBase.getData().getCourseInfo().getLock() + "");
        Log.e("initcommentadapter", "Id--------:" + vipVideoBase.getData().getCourseInfo().getId() + "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_coure_keshi.setLayoutManager(manager);
        VideoListAdapter comenadapter = new VideoListAdapter(this, courseLists, this, vipVideoBase.getData().getCourseInfo().getId());
        rv_coure_keshi.setAdapter(comenadapter);
    }

    /**
     * Blocking GET on a new thread, so the network call stays off the main thread; the parameter
     * hides the url field.
     */
    private void sendlistenlog(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).get().build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    String streeng = response.body().string();
                    Log.e("CourseVideoActivity", streeng);
                    // The model is stored before the message is sent, so the handler reads the new
                    // value; on IOException no message is sent and the page stays unfilled.
                    vipVideoBase = JSON.parseObject(streeng, AddVipVideoBase.class);
                    handlerUI.sendEmptyMessage(1);
                    Log.e("CourseVideoActivity", JSON.toJSONString(vipVideoBase));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * it ignores msg.what.
     */
    public Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (vipVideoBase.getData().getHasConsult() == null) {
                initShareArticleDialog("请去“公众号”选择咨询师");
            } else {
                Log.e("Handler","---------:"+vipVideoBase.getData().getHasConsult());
                // Strings over 10 characters skip parseInt and start playback. Shorter values are
                // parsed: "0" shows the dialog and "5" starts playback. A null value shows the
                // dialog before this point.
                if (vipVideoBase.getData().getHasConsult().length()>10){
                    startvoide();
                }else if (Integer.parseInt(vipVideoBase.getData().getHasConsult())==0){
                    initShareArticleDialog("请去“公众号”选择咨询师");
                }else{
                    startvoide();
                }
            }
        }
    };
    /**
     * Fills the whole screen from vipVideoBase: the video source and thumbnail, the lock and
     * payment checks, the player buttons and callbacks, the lesson list, the studied state, the
     * description and the comment page.
     */
    public void startvoide() {
        //  添加封面
        String tanlentType = SharedUtils.get("tanlentType", "");
        if (getString(R.string.sz).equals(tanlentType)) {
            videourl = vipVideoBase.getData().getCourseInfo().getThink_video_url();
        } else if (getString(R.string.xz).equals(tanlentType)) {
            videourl = vipVideoBase.getData().getCourseInfo().getLearn_video_url();
        } else if (getString(R.string.yz).equals(tanlentType)) {
            videourl = vipVideoBase.getData().getCourseInfo().getWin_video_url();
        } else if (getString(R.string.xz1).equals(tanlentType)) {
            videourl = vipVideoBase.getData().getCourseInfo().getLine_video_url();
        } else {
            videourl = vipVideoBase.getData().getCourseInfo().getVirtue_video_url();
        }
        ImageView imageView = new ImageView(this);
        // Glide loads the thumbnail from the same URL as the video into a new ImageView, which
        // becomes the player's cover.
        Glide.with(this).load(videourl).into(imageView);
        standardGSYVideoPlayer.setThumbImageView(imageView);

        Log.e("vipVideoBase", "-----videourl-----:" + videourl);

        //加密控制
        if (vipVideoBase.getData().getCourseInfo().getLock() == 1) {
            // For a locked course the overlay is shown and setUp is never called; the empty
            // listener makes the overlay clickable, so it takes taps itself.
            fl_video_suo.setVisibility(View.VISIBLE);
            fl_video_suo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            fl_video_suo.setVisibility(View.GONE);
            videourid = vipVideoBase.getData().getCourseInfo().getId() + "";
            //是否支付，支付就播放视频，未支付收费弹窗
            if (vipVideoBase.getData().getIsPay() == 1) {
                // Only paid courses get a source (with caching on and an empty title); an unpaid
                // course shows the dialog and leaves the player empty.
                standardGSYVideoPlayer.setUp(videourl, true, "");
            } else {
                //   收费弹窗
                initShareArticleDialog("暂未开放");
            }
        }

        // Routes the player's back button through onBackPressed, so leaving fullscreen is handled
        // there.
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseVideoActivity.this.onBackPressed();
            }
        });
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player's fullscreen window with both the action bar and status bar
                // flags false.
                standardGSYVideoPlayer.startWindowFullscreen(CourseVideoActivity.this, false, false);
            }
        });
        // Of all these callbacks, only onPrepared and onAutoComplete do any work.
        standardGSYVideoPlayer.setStandardVideoAllCallBack(new StandardVideoAllCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                isPlay = true;
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                //播放完成
                sendOrdeVideo();
                // Marks the local model as studied. The UI then matches an already studied course:
                // both prompt texts are cleared, the audio icon is selected and the top notice is
                // hidden.
                vipVideoBase.getData().getCourseInfo().setIs_study(1);
                if (vipVideoBase.getData().getCourseInfo().getIs_study() == 1) {
                    tv_ydyp_1.setText("");
                    tv_ydyp_2.setText("");
                    iv_is_study.setSelected(true);
                    tv_study_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
            }

            @Override
            public void onPlayError(String url, Object... objects) {
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
            }
        });
        initcommentadapter(vipVideoBase.getData().getCourseLists());
        // A course already studied on the server gets the same finished state as a completed
        // video.
        if (vipVideoBase.getData().getCourseInfo().getIs_study() == 1) {
            tv_ydyp_1.setText("");
            tv_ydyp_2.setText("");
            iv_is_study.setSelected(true);
            tv_study_top.setVisibility(View.GONE);
        }

        //1 开启咨询师
        if (vipVideoBase.getData().getCounselorSetType() > 0) {
            // Any counselorSetType above 0 shows this view; 0 or below hides it.
            tv_video_zxs.setVisibility(View.VISIBLE);
        } else {
            tv_video_zxs.setVisibility(View.GONE);
        }
        videourid = vipVideoBase.getData().getCourseInfo().getId() + "";
        // Loads the comment page now that the course id is known; the 1-second delayed load in
        // initWebSettings can load it too.
        web_course.loadUrl(CoursUrl + videourid);
        tv_video_title.setText(vipVideoBase.getData().getCourseInfo().getTitle() + "-" + vipVideoBase.getData().getCourseInfo().getSubtitle());
        // Description view collapsed to three lines, with the expand text turned on.
        tv_video_text.initWidth(800);
        tv_video_text.setMaxLines(3);//设置最大显示行数
        tv_video_text.setAppendText(true);//打开或者关闭false无
        tv_video_text.setTextColor(getResources().getColor(R.color.video_text));//设置字体颜色
        String desc = vipVideoBase.getData().getCourseInfo().getDesc();
        // Splits on "<br>": the first piece becomes the second title line and the remaining
        // non-empty pieces, each followed by a newline, become the expandable body. For example
        // "Intro<br>A<br><br>B" gives "Intro" and "A\nB\n"; an empty desc gives an empty title
        // line and an empty body.
        String[] split = desc.split("<br>");
        String htmlhhh = "";
        if (split.length > 0) {
            tv_video_title2.setText(split[0]);
            htmlhhh = "";
            for (int i = 1; i < split.length; i++) {
                if (!split[i].equals("")) {
                    htmlhhh = htmlhhh + split[i] + "\n";
                }
            }
        }
        tv_video_text.setCloseText(htmlhhh);
        // The lesson count comes from the size of the fetched list.
        tv_video_all_sum.setText("全部课节("+vipVideoBase.getData().getCourseLists().size()+"）");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {

        web_course.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation started from the page, so the WebView
                // stays on the comment page.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });

        // This client is replaced by the one set in initWebSettings.
        web_course.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebSettings();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        web_course.getSettings().setJavaScriptEnabled(true);
        web_course.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                web_course.loadUrl(CoursUrl + videourid);
                Log.e("webview", "course_id:" + videourid);
            }
        }, 1000);
    }

    /**
     * Posts log_type (3 for "VIP", else 4) and course_id as a form, with token and uid in the
     * query. The post is asynchronous: failures are dropped and the response is only logged. It is
     * called by the 60-second check and by onAutoComplete, so a fully watched video can report
     * twice.
     */
    private void sendOrdeVideo() {
        String logType;
        if (type.equals("VIP")) {
            logType = "3";
        } else {
            logType = "4";
        }

        FormBody formBody = new FormBody.Builder()
                .add("log_type", logType)
                .add("course_id", videourid)
                .build();
        Request request = new Request.Builder().url("https://m.course-site.example/home/vipapp2020/upspeed?token=" + SharedUtils.getToken() + "&uid=" + SharedUtils.getMemberId()).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp thread; reading the body here consumes it.
                Log.e("CourseVideoActivity_log", response.body().string());
            }
        });
        Log.e("CourseVideoActivity_log", "http://m.course-site.example/home/vipapp2020/upspeed?uid=" + SharedUtils.getMemberId());
        Log.e("CourseVideoActivity_log", "course_id:" + videourid);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player manager along with the activity; onResume resumes it.
        GSYVideoManager.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        standardGSYVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // If the player's fullscreen window is open, back only closes it and the activity stays.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        // The callback is detached before releasing, so the player no longer calls back into this
        // activity as it shuts down.
        standardGSYVideoPlayer.setStandardVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    public void SetTitle(String strtitle, String subtitle, String detatil) {
        tv_video_title.setText(strtitle + "-" + subtitle);
        tv_video_text.initWidth(800);
        tv_video_text.setMaxLines(3);//设置最大显示行数
        tv_video_text.setAppendText(true);//打开或者关闭false无
        tv_video_text.setTextColor(getResources().getColor(R.color.video_text));//设置字体颜色
        String[] split = detatil.split("<br>");
        String htmlhhh = "";
        if (split.length > 0) {
            tv_video_title2.setText(split[0]);
            htmlhhh = "";
            for (int i = 1; i < split.length; i++) {
                if (!split[i].equals("")) {
                    htmlhhh = htmlhhh + split[i] + "\n";
                }
            }
        }
        tv_video_text.setCloseText(htmlhhh);
        tv_video_text.setCloseText(htmlhhh);
        tv_video_all_sum.setText("全部课节("+vipVideoBase.getData().getCourseLists().size() +"）");
    }

    /**
     * 弹窗
     *
     * @param title
     */
    private void initShareArticleDialog(String title) {
        // The title is applied only when the dialog is first built, so later calls reuse the first
        // title; each of the three buttons just dismisses it.
        if (payVipDialog == null) {
            payVipDialog = new PayVipDialog(this);
            payVipDialog.SetTitle(title);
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

        }
        payVipDialog.show();
    }

    private Boolean isPause = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Does nothing below KitKat and adds the translucent flag on KitKat. From Lollipop on, it
     * draws behind a stable, fullscreen-laid-out status bar colored transparent.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private Timer timer = new Timer(true);

}
