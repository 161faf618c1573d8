/*
 * Plays one audio track for a chosen category and gates playback behind a check of parent and
 * child archives and face records. init reads the intent extras and asks the presenter for
 * categories, which arrive in onGetClassify and fill the horizontal list. Item selection goes to
 * the presenter through clickItem, and onGetMp3 receives the track. onGetMp3 either plays at once
 * or requests archives, and getArchives builds the enrol-or-verify dialog. A FaceSuccess event
 * resumes playback and clears the verify flags, and onResume keeps re-running the archive check
 * while those flags stay set.
 */
package com.ralnetra.zhendu.ui.activity.playMusic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.ralnetra.zhendu.ui.activity.mymusic.utils.Music;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the view for PlayMusicPresenter and a SurfaceHolder callback, though every surface
 * method is empty.
 */
public class PlayMusicActivity extends BaseActivity<PlayMusicPresenter, PlayMusicView> implements PlayMusicView, SurfaceHolder.Callback {

    MyVideoView mVideoView;
    /**
     * Starts empty; isPlay takes an empty value as the case where it selects item 0 instead of
     * toggling play state.
     */
    String proxyUrl = "";
    SimpleExoPlayer mPlayer;
    private int mId;
    private boolean mIsSkip;
    private Column mColumn;
    private int mSelectId;
    public static final String ID = "id";
    public static final String IsSkip = "IsSkip";
    public static final String PatriarchID = "PatriarchID";
    public static final String TITLE = "title";
    public static final String Column = "Column";
    @BindView(R.id.exo_play)
    ImageView iv_mussic_playimg;
    @BindView(R.id.time_play)
    TextView time_play;
    @BindView(R.id.time_max)
    TextView time_max;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.gatherRecyclerView)
    GatherRecyclerView<Classify> mChildTypeRecyclerView;
    /**
     * Filled by onGetClassify; getposition and the item click listener index into it, so neither
     * may run before it is set.
     */
    private List<Classify> classifyList;
    @BindView(R.id.iv_play_gif)
    ImageView iv_play_gif;
    private String tanlentTypepatriarch = "";
    private String title;
    /**
     * Cleared and refilled with exactly one Music entry on each onGetMp3.
     */
    private List<Music> musicList = new ArrayList<>();
    /**
     * Kept so getArchives can set the same track up again on the embedded player when the face
     * dialog is not shown.
     */
    private String mp3url;
    @BindView(R.id.mp3_video)
    MyGSyVideoMp3 mp3_video;
    //首次onResume时跳过档案校验
    private boolean isshowone = true;

    /**
     * Reads its extras before the first presenter call, because getClassify needs mId, the skip
     * flag as 1 or 0, title and the parent-type string.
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
        Log.e("PlayMusicActivity", "1111111111");
        mId = getIntent().getIntExtra(ID, 0);
        mIsSkip = getIntent().getBooleanExtra(IsSkip, false);
        tanlentTypepatriarch = getIntent().getStringExtra(PatriarchID);
        title = getIntent().getStringExtra(TITLE);
        mColumn = (Column) getIntent().getSerializableExtra(Column);
        mPresenter.getClassify(mId, mIsSkip ? 1 : 0, title, tanlentTypepatriarch);
        initVideoView();
        isLive = true;
        initmusic();
        // Starts the one-second loop that mirrors the player's time labels into this screen.
        handlertime.post(tasktime);

    }

    /**
     * Static, so it is shared by every instance: true from init until onDestroy.
     */
    public static boolean isLive = false;

    /**
     * The seek bar stays disabled, so it only displays progress that the timer copies in and never
     * seeks.
     */
    private void initmusic() {
        seekBar.setEnabled(false);
        getAuthority();

    }

    private android.os.Handler handlertime = new android.os.Handler();
    /**
     * Reposts itself before doing its work, so it keeps firing every 1000 ms until onDestroy
     * removes it. Each tick copies the embedded player's current and total time texts and its
     * progress bar's max and progress. The null checks skip a tick when the player or its time
     * view is not ready yet.
     */
    private Runnable tasktime = new Runnable() {
        public void run() {
            // handler自带方法实现定时器
            handlertime.postDelayed(this, 1 * 1000);
            if (mp3_video != null && mp3_video.getplaytime() != null) {
                time_play.setText(mp3_video.getplaytime().getText().toString());
                time_max.setText(mp3_video.getmaxtime().getText().toString());
                seekBar.setMax(mp3_video.getpro().getMax());
                seekBar.setProgress(mp3_video.getpro().getProgress());
            }
        }
    };

    /**
     * Builds an ExoPlayer data source factory whose user agent is derived from the app_name string
     * and which reports to the given bandwidth meter.
     */
    private DataSource.Factory buildDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, context.getString(R.string.app_name)),
                bandwidthMeter);
    }

    /**
     * With proxyUrl empty it selects item 0 through the presenter; otherwise it passes the
     * requested play state straight to the presenter.
     */
    public void isPlay(boolean isPlay) {
        if (proxyUrl.equals("")) {
            mPresenter.clickItem(0, tanlentTypepatriarch);
        } else {
            mPresenter.changePlayStatus(isPlay);
        }
    }

    public void isPlayOver() {
        mVideoView.pause();

    }

    /**
     * Creates a hidden MyVideoView on the application context, centred and stretched across the
     * container's width. It adds the view at index 0 so it sits beneath the container's other
     * children, then hands it to the presenter.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initVideoView() {
        mVideoView = new MyVideoView(getApplicationContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(rlp);
        mVideoView.setVisibility(View.GONE);
        RelativeLayout rl = findViewById(R.id.videoContainerRl);
        rl.addView(mVideoView, 0);
        findViewById(R.id.videoContainerRl).setBackgroundResource(R.drawable.bg_spbj);
        mPresenter.setVideoView(mVideoView);
    }

    /**
     * Chains two GIF loads into the same ImageView: audio_bg first, then the drawable whose
     * resource id is passed in, started from the first load's completion listener.
     */
    public void playgif(final int id) {
        GifLoadOneTimeGif.loadOneTimeGif(getApplicationContext(), R.drawable.audio_bg, iv_play_gif, 1, new GifLoadOneTimeGif.GifListener() {
            @Override
            public void gifPlayComplete() {
                GifLoadOneTimeGif.loadOneTimeGif(getApplicationContext(), id, iv_play_gif, 10000, new GifLoadOneTimeGif.GifListener() {
                    @Override
                    public void gifPlayComplete() {

                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pauses and detaches the prepared and completion listeners; onDestroy calls it before
     * removing the view and nulling the field.
     */
    private void releaseVideoView(){
        mVideoView.pause();
        mVideoView.setOnPreparedListener(null);
        mVideoView.setOnCompletionListener(null);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_play_music;
    }


    @Override
    public void onGetVideo(Uri uri) {

    }

    /**
     * Sets the track up on the embedded player and stores it. The id argument is used as the
     * drawable for the second GIF.
     */
    @Override
    public void onGetMp3(String mp3url, String artist, int is_son, boolean mverify, boolean mverify_son, int id) {
        mp3_video.setUp(mp3url, true, "");
        playgif(id);
        this.mp3url = mp3url;
        Log.e("PlayMusicActivity", "mp3:" + mp3url);
        musicList.clear();
        Music music = new Music();
        // Calls equals on tanlentTypepatriarch, so it must be non-null here. Both branches build
        // the same entry and differ only in the name: the child-zone label when the string is
        // empty, the parent-zone label otherwise.
        if (tanlentTypepatriarch.equals("")) {
            music.setMusic_name("孩子专区");
            music.setDuration(0);
            music.setPath(mp3url);
            music.setId(0);
            music.setImg("");
            music.setRecord(false);
            music.setIsplay(false);
            music.setArtist(artist);
            music.setFilesize(0);
            musicList.add(music);
            iv_mussic_playimg.setImageResource(R.drawable.ks);
            mPresenter.changePlayStatus(true);
        } else {
            music.setMusic_name("家长专区");
            music.setDuration(0);
            music.setPath(mp3url);
            music.setId(0);
            music.setImg("");
            music.setRecord(false);
            music.setIsplay(false);
            music.setArtist(artist);
            music.setFilesize(0);
            musicList.add(music);
            iv_mussic_playimg.setImageResource(R.drawable.ks);
            mPresenter.changePlayStatus(true);
        }
        // Stored so that onResume can repeat the archive check for the same audience.
        mis_son = is_son;
        // is_son 0 checks mverify and any other value checks mverify_son. When the flag is set the
        // archives are fetched and the dialog flow decides what happens; otherwise the track plays
        // at once. Both flags start true, so the first track is always checked.
        if (is_son == 0) {
            if (mverify) {
                mPresenter.getArchives(is_son);
            } else {
                playMusic(mp3url);
            }
        } else {
            if (mverify_son) {
                mPresenter.getArchives(is_son);
            } else {
                playMusic(mp3url);
            }
        }
    }

    @Override
    public void onGetProgress(int max, String progress) {
    }

    /**
     * The list must not be empty, because item 0 supplies the initial title and mSelectId.
     */
    @Override
    public void onGetClassify(List<Classify> classifyList) {
        Log.e("getClassify", "---------------");
        this.classifyList = classifyList;
        mSelectId = classifyList.get(0).getId();
        setTvText(R.id.tv_title, classifyList.get(0).getTitle());
        setTitle();
        mChildTypeRecyclerView
                .setDataList(classifyList)
                .setItemLayoutId(R.layout.item_child_type)
                .setItemClickListen((view, position, item) -> {
                    Log.e("getClassify", "--------1-------");
                    mPresenter.clickItem(position, tanlentTypepatriarch);
                    setTvText(R.id.tv_title, classifyList.get(position).getTitle());
                    for (Classify classify : classifyList) {
                        classify.setSelect(false);
                    }
                    mSelectId = classifyList.get(position).getId();
                    classifyList.get(position).setSelect(true);
                    mChildTypeRecyclerView.notifyDataChange();
                })
                .setConvertView((holder, item) -> {
                    Classify classify = (Classify) item;
                    holder.setText(R.id.name, classify.getTitle());
                    // Selected items draw white text and all others the fixed teal colour.
                    holder.setTextColor(R.id.name, classify.isSelect() ? Color.WHITE : Color.parseColor("#397A8F"));
                })
                .build();
    }

    /**
     * Play button state: 0 means a track is set up but not started, 1 means playing, 2 means
     * paused. onClick, the dialog's go callback, getArchives, FaceSuccess and playMusic all write
     * it.
     */
    private int paytype = 0;

    @OnClick({R.id.exo_play, R.id.btn_ksxl})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.exo_play:
                // For example, from 0 a tap starts the player and moves to 1. Later taps swap
                // between 1 and 2 through the global GSYVideoManager pause and resume. Each tap
                // switches the icon and reports the new state to the presenter.
                switch (paytype) {
                    case 0://item
                        paytype = 1;//播放
                        mp3_video.start();
                        iv_mussic_playimg.setImageResource(R.drawable.zt);
                        mPresenter.changePlayStatus(true);
                        break;
                    case 1://播放
                        paytype = 2;//暂停
                        GSYVideoManager.onPause();
                        iv_mussic_playimg.setImageResource(R.drawable.ks);
                        mPresenter.changePlayStatus(false);
                        break;
                    case 2://暂停
                        paytype = 1;//播放
                        GSYVideoManager.onResume();
                        iv_mussic_playimg.setImageResource(R.drawable.zt);
                        mPresenter.changePlayStatus(true);
                        break;
                }
                break;
            case R.id.btn_ksxl:
                // Opens TranActivity with the id of the category selected last, which starts as
                // item 0's id.
                startActivity(new Intent(mActivity, TranActivity.class).putExtra("id", mSelectId));
                break;
        }

    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void getposition(int position) {

        mPresenter.clickItem(position, tanlentTypepatriarch);
        setTvText(R.id.tv_title, classifyList.get(position).getTitle());
        for (Classify classify : classifyList) {
            classify.setSelect(false);
        }
        mSelectId = classifyList.get(position).getId();
        classifyList.get(position).setSelect(true);
        mChildTypeRecyclerView.notifyDataChange();

    }

    @Override
    public void playCompletion() {
    }

    @Override
    public void getMp3AllTime(String allTime) {
    }

    /**
     * Per-check state, reset at the start of each getArchives. s_num and p_num count child and
     * parent archives. is_v_p and is_v_s stay true only while every archive of that kind has face
     * status -1 or 2. face_son and face_parent are 0 or 1 for the "n/1" labels.
     */
    int s_num = 0;
    int p_num = 0;
    int status = 0;
    int archives_id = -1;
    int face_son = 0;
    int face_parent = 0;
    boolean is_v_p = true;
    boolean is_v_s = true;
    EnTryTextDialog enTryTextDialog;

    /**
     * Replaces any previous dialog with a new one. An empty list shows the create-archives prompt
     * at once. Otherwise it sorts the archives into parents (identity 1) and children (any other
     * identity).
     */
    @Override
    public void getArchives(int is_son, List<ArchivesBean> archivesBeans) {
        s_num = 0;
        p_num = 0;
        status = 0;
        archives_id = -1;
        face_son = 0;
        face_parent = 0;
        is_v_p = true;
        is_v_s = true;
        if (enTryTextDialog != null) {
            enTryTextDialog.dismiss();
        }
        enTryTextDialog =new EnTryTextDialog(this);
        if (archivesBeans.size() == 0) {
            enTryTextDialog.getIv_dialog_face_img().setVisibility(View.GONE);
            enTryTextDialog.getTv_dialog_face_title().setText("请先建立家长/孩子档案");
            enTryTextDialog.getTv_dialog_face_text().setText("请先到公众号“星河课堂”里面先完成档案信息，可以在公众号回复“档案”两个词获得链接，也可以咨询公司工作人员或您的咨询师");
            enTryTextDialog.getTv_dialog_face_go().setText("请到公众号建立");
            enTryTextDialog.show();
        } else {
            for (int i = 0; i < archivesBeans.size(); i++) {
                if (archivesBeans.get(i).getIdentity() == 1) {
                    p_num = p_num + 1;
                    // Status -1 or 2 records this archive's id in the dialog for enrolment; any
                    // other status counts as a face already on record. For example, a parent with
                    // status 1 and a child with status -1 give p_num 1, is_v_p false, face_parent
                    // 1 and s_num 1, with is_v_s still true.
                    if (archivesBeans.get(i).getBaidu_face_status() == -1 || archivesBeans.get(i).getBaidu_face_status() == 2) {
                        enTryTextDialog.setP_archives_id(archivesBeans.get(i).getId());
                    } else {
                        is_v_p = false;
                        face_parent = 1;
                    }
                } else {
                    s_num = s_num + 1;
                    if (archivesBeans.get(i).getBaidu_face_status() == -1 || archivesBeans.get(i).getBaidu_face_status() == 2) {
                        enTryTextDialog.setS_archives_id(archivesBeans.get(i).getId());
                    } else {
                        is_v_s = false;
                        face_son = 1;
                    }
                }
            }
            // With is_son 1 the child flag decides, unless there are no child archives; then the
            // parent flag stands in. While the deciding flag is true, the enrol dialog is shown.
            // In the example above, is_v_s is true, so it shows with labels 0/1 and 1/1.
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
        enTryTextDialog.getTv_dialog_haizhi_num().setText(face_son + "/1");
        enTryTextDialog.getTv_dialog_jiazhan_num().setText(face_parent + "/1");
        enTryTextDialog.getLl_dialog_text_all().setVisibility(View.VISIBLE);
        // The back label depends on App.getFaceTime for the stored is_validation_face value.
        // back() reads that label to choose between closing the screen and skipping.
        if (App.getapp().getFaceTime(SharedUtils.get("is_validation_face", ""))) {
            enTryTextDialog.getTv_dialog_face_back().setText("返回");
        } else {
            enTryTextDialog.getTv_dialog_face_back().setText("跳过");
        }
        // The go button's label doubles as the dialog's mode. A verify label pauses playback and
        // starts face verification for parent (0) or child (1). The enrol label swaps the text
        // panel for the face-selection panel. The create-archive label does nothing beyond the
        // pause.
        enTryTextDialog.setCallBack(new EnTryTextDialog.CallBack() {
            @Override
            public void go() {
                paytype = 2;//暂停
                GSYVideoManager.onPause();
                iv_mussic_playimg.setImageResource(R.drawable.ks);
                mPresenter.changePlayStatus(false);
                if (enTryTextDialog.getTv_dialog_face_go().getText().equals("立即验证")) {
                    if (is_son == 0) {
                        App.getapp().setVerifyFace(PlayMusicActivity.this, 2, 0, 0);
                    } else {
                        if (s_num == 0) {
                            App.getapp().setVerifyFace(PlayMusicActivity.this, 2, 0, 0);
                        } else {
                            App.getapp().setVerifyFace(PlayMusicActivity.this, 2, 1, 0);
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
                if (enTryTextDialog.getTv_dialog_face_back().getText().equals("返回")) {
                    finish();
                } else {
                    // Skipping clears both verify flags, so onResume stops re-fetching archives
                    // for this screen.
                    mverify_son = false;
                    mverify = false;
                }
            }

        });
        // Runs after the callback is set. Where a face is already on record for the deciding side,
        // it relabels the dialog to its verify mode without showing it yet.
        if (is_son == 1) {
            if (s_num == 0) {
                if (!is_v_p) {
                    enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);
                    enTryTextDialog.getTv_dialog_face_title().setText("验证家长人脸");
                    enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成孩子人脸验证");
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
                enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成孩子人脸验证");
                enTryTextDialog.getTv_dialog_face_go().setText("立即验证");
            }
        }
        // Shows the dialog only when DateUtils.isShowFace agrees for the stored parent or child
        // value, using the child value only when child archives exist. Otherwise it sets the track
        // up again unstarted and resets paytype to 0.
        if (is_son == 0) {
            if (DateUtils.isShowFace(SharedPrefUtil.getString(this, SharedPrefUtil.PATRIARCH))) {
                enTryTextDialog.show();
            } else {
                paytype = 0;//item
                mp3_video.setUp(mp3url, true, "");
            }
        } else {
            if (s_num == 0) {
                if (DateUtils.isShowFace(SharedPrefUtil.getString(this, SharedPrefUtil.PATRIARCH))) {
                    enTryTextDialog.show();
                } else {
                    paytype = 0;//item
                    mp3_video.setUp(mp3url, true, "");
                }
            } else {
                if (DateUtils.isShowFace(SharedPrefUtil.getString(this, SharedPrefUtil.SON))) {
                    enTryTextDialog.show();
                } else {
                    paytype = 0;//item
                    mp3_video.setUp(mp3url, true, "");
                }
            }
        }
    }

    /**
     * Both start true and are cleared by FaceSuccess or by skipping; while set, onGetMp3 and
     * onResume route through the archive check.
     */
    boolean mverify = true;
    boolean mverify_son = true;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Receives any String event posted to EventBus and delivers it on the main thread. It starts
     * playback and clears both verify flags. It also sets isshowone so that the next onResume,
     * such as the return from verification, skips one archive check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FaceSuccess(String face_msg) {
        Log.e("FaceSuccess", "facesuccess_msg:" + face_msg);
        paytype = 1;//播放
        mp3_video.start();
        iv_mussic_playimg.setImageResource(R.drawable.zt);
        isshowone = true;
        mverify_son = false;
        mverify = false;
    }

    /**
     * Re-fetches archives for the audience stored in mis_son whenever its verify flag is still
     * set. The one exception is a resume that follows the first start or a FaceSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isshowone) {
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

    int mis_son = 0;

    /**
     * Sets the URL up and starts it at once, leaving paytype at 1 to match.
     */
    protected void playMusic(String url) {
        Log.e("PlayMusicActivity", "mp3url:" + url);
        paytype = 1;//播放
        mp3_video.setUp(url, true, "");
        mp3_video.start();
    }

    /**
     * init reads the bound views, so they must be bound before init runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * Asks for storage read and write permission; both result callbacks are empty, so the outcome
     * does not change the flow.
     */
    private void getAuthority() {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void forbitPermissons() {
            }

            @Override
            public void passPermissons() {
            }
        });
    }

    /**
     * Registers on every start and swallows the exception EventBus throws for a subscriber that is
     * already registered; unregistering happens only in onDestroy.
     */
    @Override
    public void onStart() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
        super.onStart();
    }


    /**
     * Releases in dependency order. The video view is paused and detached before the container is
     * emptied. Then the timer is removed so it stops touching views, the optional ExoPlayer and
     * every GSY player are released, and the event subscription ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideoView();
        RelativeLayout rl = findViewById(R.id.videoContainerRl);
        rl.removeAllViews();
        mVideoView = null;
        handlertime.removeCallbacks(tasktime);
        isLive = false;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mp3_video.setStandardVideoAllCallBack(null);
        //释放所有
        GSYVideoPlayer.releaseAllVideos();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Formats whole seconds as zero-padded minutes and seconds; for example, 125 gives minute 2
     * and second 5, so "02:05".
     */
    private String getStringTime(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    @Override
    public void initProgress(int max, String allTime) {
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Reads the first two colon-separated fields as hours and minutes and ignores any field after
     * them. For example, "01:30" gives 3600 + 1800 = 5400. A string without a colon throws on
     * s[1].
     */
    public static int timeToSec(String time) {
        String[] s = time.split(":");
        Integer hour = Integer.valueOf(s[0]);
        Integer min = Integer.valueOf(s[1]);
        int sec = 0;
        int count = 0;
        count += sec;
        count += hour * 60 * 60;
        count += min * 60;
        return count;
    }



}
