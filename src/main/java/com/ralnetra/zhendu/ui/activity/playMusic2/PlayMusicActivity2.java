/*
 * Plays one audio track at a time for a list of course items, mirrors the embedded player's time
 * and progress into its own labels and seek bar, and gates playback behind a face-verification
 * dialog. After init, either a service-status check or the item-list request runs; a tap on an
 * item (or the presenter's getposition) leads to onGetMp3. onGetMp3 loads the track, starts the
 * listen-log timer, and either plays at once or fetches archives, which builds the dialog in
 * getArchives. The fields paytype, mis_son and the two mverify flags are shared by the play
 * button, onResume, the dialog callbacks and the FaceSuccess event. mp3id, mp3type and category
 * feed every listen-log post.
 */
package com.ralnetra.zhendu.ui.activity.playMusic2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.ui.utils.SharedPrefUtil;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.base.App;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Classify;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.ui.activity.mymusic.utils.GetTimeBase;
import com.ralnetra.zhendu.ui.activity.mymusic.utils.Music;
import com.ralnetra.zhendu.ui.activity.mymusic.utils.MusicUtil;
import com.ralnetra.zhendu.ui.activity.mymusic.utils.PermissionsUtils;
import com.ralnetra.zhendu.ui.activity.tran.TranActivity;
import com.ralnetra.zhendu.ui.view.EnTryTextDialog;
import com.ralnetra.zhendu.ui.view.MyGSyVideoMp3;
import com.ralnetra.zhendu.util.DateUtils;
import com.ralnetra.zhendu.util.GifLoadOneTimeGif;
import com.ralnetra.zhendu.widget.MyVideoView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.widght.GatherRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and receives EventBus events for track length and face success; its
 * SurfaceHolder callbacks are empty.
 */
public class PlayMusicActivity2 extends BaseActivity<PlayMusicPresenter2, PlayMusicView2> implements PlayMusicView2, SurfaceHolder.Callback {
    @BindView(R.id.gatherRecyclerView)
    GatherRecyclerView<Classify> mChildTypeRecyclerView;
    MyVideoView mVideoView;//视频播放控制器
    @BindView(R.id.mp3_video)
    MyGSyVideoMp3 mp3_video;
    @BindView(R.id.iv_play_gif)
    ImageView iv_play_gif;//播放音频动画
    @BindView(R.id.exo_play)
    ImageView iv_mussic_playimg;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.time_play)
    TextView time_play;
    @BindView(R.id.time_max)
    TextView time_max;
    public static final String Column = "Column";
    private Column mColumn;
    private List<Classify> classifyList;
    private int mSelectId;//当前选择的课程 id
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String PatriarchID = "PatriarchID";
    public static final String IsSkip = "IsSkip";
    /**
     * Static flag set true in init and false in onDestroy, so other code can read it without
     * holding a reference to the activity.
     */
    public static boolean isLive = false;
    private int currentId;
    SimpleExoPlayer mPlayer;
    private SharedPreferences sharedPreferences;
    /**
     * Starts empty and decides isPlay's branch; no assignment to it appears in this class.
     */
    String proxyUrl = "";
    /**
     * True only until the first onResume has run, and set true again by FaceSuccess, so that
     * resume skips the archive check once.
     */
    private boolean isshowone = true;
    private String tanlentTypepatriarch = "";
    /**
     * Holds at most one Music entry, because onGetMp3 clears the list before adding the current
     * track.
     */
    private List<Music> musicList = new ArrayList<>();
    private String category = "";
    /**
     * Sent as "type" in each listen log: "1" for the first log of a track, and "2" once any log
     * response has arrived.
     */
    private String mp3type = "1";

    /**
     * Entry point for callers; init reads both extras, and a "url" containing "getaudio" makes
     * init check the service status first.
     */
    public static void startmp3(Context context, String url, String tanlentTypepatriarch) {
        Intent intent = new Intent(context, PlayMusicActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("tanlentTypepatriarch", tanlentTypepatriarch);
        context.startActivity(intent);
    }

    /**
     * Chains two GIF loads: the background GIF plays once, and only when it completes is the
     * per-track GIF (imgid) loaded with a repeat count of 10000.
     */
    public void playgif(int imgid) {
        GifLoadOneTimeGif.loadOneTimeGif(getApplicationContext(), R.drawable.audio_bg, iv_play_gif, 1, new GifLoadOneTimeGif.GifListener() {
            @Override
            public void gifPlayComplete() {
                GifLoadOneTimeGif.loadOneTimeGif(getApplicationContext(), imgid, iv_play_gif, 10000, new GifLoadOneTimeGif.GifListener() {
                    @Override
                    public void gifPlayComplete() {

                    }
                });
            }
        });
    }


    /**
     * Runs after the views are bound; the player flags go first because the video view and the
     * presenter calls below may start playback.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void init() {

        mp3_video.setIsTouchWiget(false);
        mp3_video.setIsTouchWigetFull(false);
        mp3_video.setNeedShowWifiTip(false);
        mp3_video.setRotateViewAuto(false);
        mp3_video.setLockLand(true);
        mp3_video.setRotateWithSystem(true);
        mp3_video.SetOnCousrView();
        Log.e("init", "222222222");
        tanlentTypepatriarch = getIntent().getStringExtra("tanlentTypepatriarch");
        mColumn = (Column) getIntent().getSerializableExtra(Column);
        initVideoView();
        isLive = true;
        initmusic();
        //getaudio 接口先检查服务状态
        if (getIntent().getStringExtra("url").contains("getaudio")) {
            mPresenter.ServiceLog();
        } else {
            mPresenter.getClassify(getIntent().getStringExtra("url"));
            // Starts the once-a-second ticker that copies the player's time into this screen;
            // serviceLog starts it on the other branch.
            handlertime.post(tasktime);
        }
     }

    private DataSource.Factory buildDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.app_name)), bandwidthMeter);
    }

    /**
     * Keeps the seek bar disabled, so the user cannot seek; its position is only set by tasktime.
     */
    private void initmusic() {
        seekBar.setEnabled(false);
        getAuthority();
    }

    /**
     * With no proxy URL set, it asks the presenter for item 0 instead of toggling, so the first
     * call loads a track rather than pausing.
     */
    public void isPlay(boolean flag) {
        if (proxyUrl.equals("")) {
            mPresenter.clickItem(0, tanlentTypepatriarch);
        } else {
            mPresenter.changePlayStatus(flag);
        }
    }

    public void isPlayOver() {
        mVideoView.pause();
    }

    /**
     * The MyVideoView stays hidden (GONE) and is inserted at index 0, behind the container's other
     * children; the presenter gets a reference to drive it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initVideoView() {

        mVideoView = new MyVideoView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(params);
        mVideoView.setVisibility(View.GONE);
        RelativeLayout root = findViewById(R.id.videoContainerRl);
        root.addView(mVideoView, 0);
        root = findViewById(R.id.videoContainerRl);
        root.setBackgroundResource(R.drawable.bg_spbj);

        // setVideoView must run before any presenter call that plays video, which is why init
        // calls initVideoView before requesting data.
        mPresenter.setVideoView(mVideoView);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Requests the two storage permissions; both result callbacks are empty, so playback goes on
     * whether or not they are granted.
     */
    private void getAuthority() {
        String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}; //所需的权限
        PermissionsUtils.getInstance().chekPermissions(PlayMusicActivity2.this, permission, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
            }

            @Override
            public void forbitPermissons() {
            }
        });
    }

    /**
     * Setting paytype to 1 means the next tap on the play button takes the pause branch.
     */
    protected void playMusic(String mp3path) {

        paytype = 1;

        mp3_video.setUp(mp3path, true, "");
        mp3_video.start();

    }

    /**
     * Detaches the prepared and completion listeners, so that no callback reaches the activity
     * after onDestroy clears the container.
     */
    private void releaseVideoView() {
        mVideoView.pause();
        mVideoView.setOnPreparedListener(null);
        mVideoView.setOnCompletionListener(null);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_play_music;
    }

    @Override
    public String setTitle() {
        return null;
    }


    @Override
    public void onGetClassify(final List<Classify> list) {
                // Posted from the caller's thread, so it runs before the getposition(0) that the
                // presenter posts next.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        classifyList = list;
                        // Selects the first item by default; an empty list throws
                        // IndexOutOfBoundsException here.
                        mSelectId = list.get(0).getId();
                        // The title prefers app_title and falls back to title when app_title is
                        // null; the item click and the row binder below follow the same rule.
                        setTvText(R.id.tv_title, null == list.get(0).getApp_title() ? list.get(0).getTitle() : list.get(0).getApp_title());
                        setTitle();
                        mChildTypeRecyclerView.setDataList(list).setItemLayoutId(R.layout.item_child_type)
                                .setItemClickListen((holder, position, data) -> {
                                    Log.e("getClassify", "--------1-------");
                                    mPresenter.clickItem(position, tanlentTypepatriarch);
                                    setTvText(R.id.tv_title, null == list.get(position).getApp_title() ? list.get(position).getTitle() : list.get(position).getApp_title());

                                    // Clears every item's select flag before marking the tapped
                                    // one, so exactly one row is drawn white and the rest in the
                                    // teal colour.
                                    for (Classify classify : list) {
                                        classify.setSelect(false);
                                    }
                                    mSelectId = list.get(position).getId();

                                    list.get(position).setSelect(true);


                                    mChildTypeRecyclerView.notifyDataChange();
                                })
                                .setConvertView((holder, item) -> {
                                    Classify classify = (Classify) item;
                                    holder.setText(R.id.name, null == classify.getApp_title() ? classify.getTitle() : classify.getApp_title());
                                    holder.setTextColor(R.id.name, classify.isSelect() ? Color.WHITE : Color.parseColor("#397A8F"));
                                }).build();
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Play-button state: 0 means the track is loaded but not started, 1 playing, 2 paused; onClick
     * moves 0→1, 1→2 and 2→1.
     */
    private int paytype = 0;

    @OnClick({R.id.exo_play, R.id.btn_ksxl})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_ksxl:
                // Opens the training screen for the currently selected item's id, which the item
                // click and getposition update.
                startActivity(new Intent(mActivity, TranActivity.class).putExtra("id", mSelectId));
                break;

            case R.id.exo_play:
                // Case 0 calls start() on the player, while case 2 resumes through
                // GSYVideoManager, because only a track that has played once can be resumed.
                switch (paytype) {
                    case 0:
                        paytype = 1;
                        mp3_video.start();
                        iv_mussic_playimg.setImageResource(R.drawable.zt);
                        mPresenter.changePlayStatus(true);
                        break;
                    case 1:
                        paytype = 2;
                        GSYVideoManager.onPause();

                        iv_mussic_playimg.setImageResource(R.drawable.ks);
                        mPresenter.changePlayStatus(false);
                        break;
                    case 2:
                        paytype = 1;
                        GSYVideoManager.onResume();

                        iv_mussic_playimg.setImageResource(R.drawable.zt);
                        mPresenter.changePlayStatus(true);


                        break;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume after creation. Later resumes re-fetch archives, and so may show
        // the face dialog again, while the verify flag for the current track type (mis_son 0 uses
        // mverify, otherwise mverify_son) is still true.
        if(!isshowone){
            if (mis_son == 0) {
                if (mverify) {
                    mPresenter.getArchives(mis_son);
                }
            } else {
                if (mverify_son) {
                    mPresenter.getArchives(mis_son);
                }
            }
        }
        isshowone = false;
    }

    private String mp3url;

    @Override
    public void onGetMp3(String mp3path, String title, String classifyId, String category1, int is_son, boolean flag, boolean son_flag, int imgId) {

        //根据图片 id 播放动画
        playgif(imgId);
        // The source is set up here before any branch; playMusic sets it up again before starting,
        // and getArchives reuses mp3url to reload without starting.
        mp3_video.setUp(mp3path, true, "");
        mp3url = mp3path;
        if (category1 != null) {
            // The first track with a category starts the minute timer: one listen log now, then
            // one every 60 s. Later tracks keep that timer and send one log at once with the new id.
            if (timer == null) {
                timer = new Timer(true);
                timer.schedule(task, 0, 1000 * 60);
            } else {
                mp3id = classifyId;
                mp3type = "1";
                sendlistenlog();
            }
        }

        // Assigned after the timer check too, so later logs from the minute timer carry this
        // track's id and type "1" until a response arrives.
        mp3id = classifyId;
        mp3type = "1";
        category = category1 == null ? "" : category1;//分类


        musicList.clear();
        Music music = new Music();

        // An empty tanlentTypepatriarch labels the entry as the child area, otherwise as the
        // parent area; both branches otherwise build the same Music entry.
        if (tanlentTypepatriarch.equals("")) {
            music.setMusic_name("孩子专区");
            music.setDuration(0);
            music.setPath(mp3path);
            music.setId(0);
            music.setImg("");
            music.setRecord(false);
            music.setIsplay(false);
            music.setArtist(title);
            music.setFilesize(0);
            musicList.add(music);
            iv_mussic_playimg.setImageResource(R.drawable.ks);
            mPresenter.changePlayStatus(true);
        } else {
            music.setMusic_name("家长专区");
            music.setDuration(0);
            music.setPath(mp3path);
            music.setId(0);
            music.setImg("");
            music.setRecord(false);
            music.setIsplay(false);
            music.setArtist(title);
            music.setFilesize(0);
            musicList.add(music);
            iv_mussic_playimg.setImageResource(R.drawable.ks);
            mPresenter.changePlayStatus(true);
        }


        // Stored so that onResume knows which verify flag to check. Example: is_son 1 with
        // son_flag true fetches archives; with son_flag false it plays at once.
        mis_son = is_son;
        if (is_son == 0) {
            if (flag) {
                mPresenter.getArchives(is_son);
            } else {
                playMusic(mp3path);
            }
        } else {
            if (son_flag) {
                mPresenter.getArchives(is_son);
            } else {
                playMusic(mp3path);
            }
        }
    }

    @Override
    public void initProgress(int allTime, String time) {

    }

    @Override
    public void onGetProgress(int nowTime, String time) {

    }

    @Override
    public void playCompletion() {

    }

    @Override
    public void getposition(final int position) {
        // The background thread only hops straight back to the UI thread, so the body runs after
        // any runnables already queued there, such as onGetClassify's list setup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.clickItem(position, tanlentTypepatriarch);
                        setTvText(R.id.tv_title, classifyList.get(position).getApp_title());
                        for (Classify classify : classifyList) {
                            classify.setSelect(false);
                        }
                        mSelectId = classifyList.get(position).getId();

                        classifyList.get(position).setSelect(true);
                        mChildTypeRecyclerView.notifyDataChange();
                    }
                });

            }
        }).start();

    }

    @Override
    public void onGetVideo(Uri proxyUrl) {

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // Exceptions are swallowed, for example EventBus's error when this subscriber is already
        // registered.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {

        }

        super.onStart();
    }

    /**
     * Stops the player and detaches the video view before the container is cleared, then releases
     * every GSY player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideoView();
        RelativeLayout root = findViewById(R.id.videoContainerRl);
        root.removeAllViews();
        mVideoView = null;
        isLive = false;
        if (mPlayer != null)
            mPlayer.release();
        mp3_video.setStandardVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();

        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {

        }


        // Cancels the minute log timer and the one-second ticker, so neither touches views after
        // destroy; the timer exists only once a track with a category has loaded.
        if (timer != null) {
            timer.cancel();
        }
        handlertime.removeCallbacks(tasktime);


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void getMp3AllTime(String playTime) {
    }

    boolean mverify_son = true;
    int mis_son = 0;
    boolean mverify = true;

    /**
     * Track length arrives on the main thread; tasktime later overwrites the seek bar maximum with
     * the player's own progress maximum every second.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void GetTime(GetTimeBase timeBase) {
        //设置seekBar的最长时间
        initSeekBar(timeBase.getTime());
    }



    /**
     * Sent after a successful face check. It starts playback, and it clears both verify flags so
     * that later resumes do not ask for archives again for either track type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FaceSuccess(String facesuccess_msg) {
        Log.e("FaceSuccess", "facesuccess_msg:" + facesuccess_msg);
        paytype = 1;
        mp3_video.start();
        iv_mussic_playimg.setImageResource(R.drawable.zt);
        // Makes the next onResume (returning from the face screen) skip the archive check, which
        // also turns isshowone back to false.
        isshowone=true;
        mverify_son=false;
        mverify=false;
    }

    int s_num = 0;//亲子子数量
    int p_num = 0;//亲子家长数量
    int status = 0;//状态码

    int archives_id = -1;//档案id

    int face_son = 0;//已录入人脸的孩子数量
    int face_parent = 0;//已录入人脸的家长数量

    /**
     * Both start true and turn false once any archive of that identity has a face status other
     * than -1 or 2.
     */
    boolean is_v_p = true;//家长是否需要录入人脸
    boolean is_v_s = true;//孩子是否需要录入人脸

    EnTryTextDialog enTryTextDialog;

    /**
     * Rebuilds the face dialog from the archive list, resetting all counters first. A first pass
     * shows an enrollment prompt when faces are missing. A second pass relabels the prompt for
     * verification when faces exist. The dialog is shown by the isShowFace check at the end; when
     * that check is false, the track is reloaded without playing.
     */
    @Override
    public void getArchives(final int is_son, List<ArchivesBean> data) {

        s_num = 0;//亲子子数量
        p_num = 0;//亲子家长数量
        status = 0;//状态码

        archives_id = -1;//档案id

        face_son = 0;
        face_parent = 0;

        is_v_p = true;
        is_v_s = true;

        // Dismisses any dialog from an earlier call, so repeated resumes do not stack dialogs.
        if(enTryTextDialog!=null){
            enTryTextDialog.dismiss();
        }

        enTryTextDialog = new EnTryTextDialog(PlayMusicActivity2.this);


        if (data.size() == 0) {

            enTryTextDialog.getIv_dialog_face_img().setVisibility(View.GONE);
            enTryTextDialog.getTv_dialog_face_title().setText("请先建立家长/孩子档案");
            enTryTextDialog.getTv_dialog_face_text().setText("请先到公众号“星光课堂”里面先完成档案信息，可以在公众号回复“档案”两个词获得链接，也可以咨询公司工作人员或您的咨询师");
            enTryTextDialog.getTv_dialog_face_go().setText("请到公众号建立");

            enTryTextDialog.show();

        } else {


            // Identity 1 counts as a parent and any other value as a child. Example: one parent
            // with status 0 and one child with status -1 give p_num=1, face_parent=1, s_num=1, and
            // is_v_s true with the child's id stored on the dialog.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIdentity() == 1) {
                    p_num++;
                    if (data.get(i).getBaidu_face_status() == -1 || data.get(i).getBaidu_face_status() == 2) {
                        enTryTextDialog.setP_archives_id(data.get(i).getId());

                    } else {
                        is_v_p = false;
                        face_parent = 1;
                    }
                } else {
                    s_num++;
                    if (data.get(i).getBaidu_face_status() == -1 || data.get(i).getBaidu_face_status() == 2) {
                        enTryTextDialog.setS_archives_id(data.get(i).getId());
                    } else {

                        is_v_s = false;
                        face_son = 1;
                    }
                }
            }


            // For a child track with no child archive, the parent's face decides; otherwise the
            // child's face does. Parent tracks always use the parent's face.
            if (is_son == 1) {

                if (s_num == 0) {

                    if (is_v_p) {

                        enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);
                        enTryTextDialog.getTv_dialog_face_title().setText("设置人脸识别");
                        enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成您和孩子的人脸录入");
                        enTryTextDialog.getTv_dialog_face_go().setText("立即录入");

                        enTryTextDialog.show();

                    }

                } else {
                    if (is_v_s) {

                        enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);

                        enTryTextDialog.getTv_dialog_face_title().setText("设置人脸识别");
                        enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成您和孩子的人脸录入");
                        enTryTextDialog.getTv_dialog_face_go().setText("立即录入");

                        enTryTextDialog.show();

                    }
                }

            } else {
                if (is_v_p) {

                    enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);

                    enTryTextDialog.getTv_dialog_face_title().setText("设置人脸识别");
                    enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成您和孩子的人脸录入");
                    enTryTextDialog.getTv_dialog_face_go().setText("立即录入");

                    enTryTextDialog.show();

                }
            }


        }


        // Each counter is only ever 0 or 1, so the labels read "0/1" or "1/1" however many
        // archives exist.
        enTryTextDialog.getTv_dialog_haizhi_num().setText(face_son + "/1");
        enTryTextDialog.getTv_dialog_jiazhan_num().setText(face_parent + "/1");
        enTryTextDialog.getLl_dialog_text_all().setVisibility(View.VISIBLE);

        // The back button reads "返回" (finish the screen) or "跳过" (skip the check), depending on
        // the stored face-validation value.
        if (App.getapp().getFaceTime(SharedUtils.get("is_validation_face", ""))) {
            enTryTextDialog.getTv_dialog_face_back().setText("返回");
        } else {
            enTryTextDialog.getTv_dialog_face_back().setText("跳过");
        }
        // go() always pauses playback first, then acts on the button's current label: the verify
        // label starts face verification, the enroll label swaps to the face-selection panel, and
        // the public-account label does nothing.
        enTryTextDialog.setCallBack(new EnTryTextDialog.CallBack() {
            @Override
            public void go() {
                paytype = 2;
                GSYVideoManager.onPause();

                iv_mussic_playimg.setImageResource(R.drawable.ks);
                mPresenter.changePlayStatus(false);


                if (enTryTextDialog.getTv_dialog_face_go().getText().equals("立即验证")) {

                    if (is_son == 0) {
                        // Verification argument 1 is passed only for a child track that has a
                        // child archive; the parent-based cases pass 0.
                        App.getapp().setVerifyFace(PlayMusicActivity2.this, 2, 0, 0);
                    } else {
                        if (s_num == 0) {
                            App.getapp().setVerifyFace(PlayMusicActivity2.this, 2, 0, 0);
                        } else {
                            App.getapp().setVerifyFace(PlayMusicActivity2.this, 2, 1, 0);
                        }
                    }
                    enTryTextDialog.dismiss();
                } else if (enTryTextDialog.getTv_dialog_face_go().getText().equals("请到公众号建立")) {


                } else if (enTryTextDialog.getTv_dialog_face_go().getText().equals("立即录入")) {

                    enTryTextDialog.getLl_dialog_text_all().setVisibility(View.GONE);
                    enTryTextDialog.getLl_dialog_face_sel().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void back() {
                // Skip clears both verify flags, so onResume stops re-checking for the rest of
                // this activity's life.
                if (enTryTextDialog.getTv_dialog_face_back().getText().equals("返回")) {
                    finish();
                } else {
                    mverify_son = false;
                    mverify = false;
                }
            }
        });

        // Applies after the enrollment pass and overrides its text whenever the deciding face
        // already exists, turning the prompt into "立即验证".
        if (is_son == 1) {
            if (s_num == 0) {
                if (!is_v_p) {
                    enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);
                    enTryTextDialog.getTv_dialog_face_title().setText("验证家长人脸");
                    enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成家长人脸验证");
                    enTryTextDialog.getTv_dialog_face_go().setText("立即验证");
                }
            } else {
                if (!is_v_s) {
                    enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);
                    enTryTextDialog.getTv_dialog_face_title().setText("验证孩子人脸");
                    enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成孩子人脸验证");
                    enTryTextDialog.getTv_dialog_face_go().setText("立即验证");
                }
            }
        } else {
            if (!is_v_p) {
                enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);
                enTryTextDialog.getTv_dialog_face_title().setText("验证家长人脸");
                enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成家长人脸验证");
                enTryTextDialog.getTv_dialog_face_go().setText("立即验证");
            }
        }


        // Parent tracks and child tracks without a child archive check the PATRIARCH value; other
        // child tracks check SON. When no dialog is due, paytype 0 makes the next play tap call
        // start().
        if (is_son == 0) {
            if (DateUtils.isShowFace(SharedPrefUtil.getString(PlayMusicActivity2.this, SharedPrefUtil.PATRIARCH))) {
                enTryTextDialog.show();
            } else {
                paytype = 0;
                mp3_video.setUp(mp3url, true, "");
            }

        } else {
            if (s_num == 0) {
                if (DateUtils.isShowFace(SharedPrefUtil.getString(PlayMusicActivity2.this, SharedPrefUtil.PATRIARCH))) {
                    enTryTextDialog.show();
                } else {
                    paytype = 0;
                    mp3_video.setUp(mp3url, true, "");
                }
            } else {
                if (DateUtils.isShowFace(SharedPrefUtil.getString(PlayMusicActivity2.this, SharedPrefUtil.SON))) {
                    enTryTextDialog.show();
                } else {
                    paytype = 0;
                    mp3_video.setUp(mp3url, true, "");
                }
            }
        }

    }

    @Override
    public void serviceLog(boolean flag, String is_enroll) {

        // true means the service is not active: a notice is shown whose only button closes the
        // screen. false continues like init's non-status branch.
        if (flag) {
            playgif(R.drawable.p1);

            EnTryTextDialog enTryTextDialog = new EnTryTextDialog(this);

            enTryTextDialog.getTv_dialog_face_title().setText("温馨提醒");

            // is_enroll "0" selects the not-started message; any other value selects the paused
            // one.
            if(is_enroll.equals("0")){
                enTryTextDialog.getTv_dialog_face_text().setText("当前服务未开始，请联系咨询师处理");

            }else{
                enTryTextDialog.getTv_dialog_face_text().setText("当前服务暂停中，请联系咨询师处理");

            }
            enTryTextDialog.getTv_dialog_face_go().setText("确定");
            enTryTextDialog.getTv_dialog_face_back().setVisibility(View.GONE);
            enTryTextDialog.getIv_dialog_face_img().setVisibility(View.GONE);
            enTryTextDialog.getLl_dialog_text_all().setVisibility(View.VISIBLE);


            enTryTextDialog.setCallBack(new EnTryTextDialog.CallBack() {
                @Override
                public void go() {
                    enTryTextDialog.dismiss();
                    PlayMusicActivity2.this.finish();
                }

                @Override
                public void back() {
                }
            });

            enTryTextDialog.show();

        } else {
            mPresenter.getClassify(getIntent().getStringExtra("url"));

            handlertime.post(tasktime);
        }
    }

    /**
     * Sets the bar's maximum and the max-time label from a length in the unit that
     * MusicUtil.formatTime expects.
     */
    private void initSeekBar(int maxTime) {
        seekBar.setMax(maxTime);
        time_max.setText(MusicUtil.formatTime(maxTime));
    }


    /**
     * Default id sent before any track has set one.
     */
    private String mp3id = "1000";
    private Timer timer;
    /**
     * Static, so one client and its connection pool are shared by all instances of this activity.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * Posts id, type and category as a form, with the stored token and member id as headers. The
     * call runs asynchronously, and a failure leaves mp3type unchanged.
     */
    private void sendlistenlog() {

        FormBody form_body = new FormBody.Builder()
                .add("id", mp3id)
                .add("type", mp3type + "")
                .add("category", category)
                .build();
        Request request = new Request.Builder()
                .url("https://m.audio-service.example/app/vip/addaudiolog")
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid", SharedUtils.getMemberId())
                .post(form_body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread; any response, whatever its status, switches
                // later logs of this track to type "2".
                mp3type = "2";
                Log.e("sendlistenlog", response.body().string());
            }
        });
    }

    /**
     * Created on the thread that builds the activity, so the timer's messages run sendlistenlog
     * there rather than on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            sendlistenlog();
        }
    };
    /**
     * Runs on the Timer thread once a minute and only posts an empty message; the request itself
     * is sent from handler.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            handler.sendMessage(message);
        }
    };


    private Handler handlertime = new Handler();
    private Runnable tasktime = new Runnable() {
        @Override
        public void run() {
            // Posts itself again before reading the player, so the one-second loop keeps running
            // until onDestroy removes it.
            handlertime.postDelayed(this, 1000);

            if (mp3_video != null) {
                // The player's time label is checked for null before reading the player's views;
                // the text is copied as shown and the progress and max come from the player's
                // progress bar.
                if (mp3_video.getplaytime() != null) {
                    time_play.setText(mp3_video.getplaytime().getText().toString());
                    time_max.setText(mp3_video.getmaxtime().getText().toString());
                    seekBar.setMax(mp3_video.getpro().getMax());
                    seekBar.setProgress(mp3_video.getpro().getProgress());
                }
            }
        }
    };

    /**
     * Formats a count of seconds as minutes and seconds, for example 125 gives "02:05"; minutes
     * are not capped at 59.
     */
    private String getStringTime(int cnt) {
        int min = cnt / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d", min, second);
    }

    /**
     * Reads the first field as hours and the second as minutes; any later field is ignored and
     * seconds stay 0. Example: "02:05" gives 2*3600 + 5*60 = 7500. A string with fewer than two
     * fields, or fields that are not integers, throws.
     */
    public static int timeToSec(String time) {
        String[] s = time.split(":");
        Integer hour = Integer.parseInt(s[0]);
        Integer min = Integer.parseInt(s[1]);
        Integer second = 0;
        int totalTime = 0;
        totalTime += second;
        totalTime += hour * 60 * 60;
        totalTime += min * 60;
        return totalTime;
    }
}
