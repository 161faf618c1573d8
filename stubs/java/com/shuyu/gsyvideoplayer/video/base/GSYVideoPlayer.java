// Stand-in for GSYVideoPlayer 2.x's com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer: the player
// view. It inflates the subclass's layout, plays the url through android.media.MediaPlayer (the
// picture on a TextureView in surface_container), keeps the time labels and progress bars up to
// date while playing, and moves itself into the window for fullscreen.
// Views of the layout, found by id name: start, back, fullscreen, title, current, total,
// progress (SeekBar), bottom_progressbar, loading, thumb, surface_container, layout_top,
// layout_bottom; all optional.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.util.Locale;

public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 300;
    private static final int HIDE_CONTROLS_DELAY = 2500;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle = "";
    protected boolean mIfCurrentIsFullscreen;
    protected StandardVideoAllCallBack mVideoAllCallBack;

    protected View mTopContainer;
    protected View mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;

    protected MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mPauseBeforePrepared;
    private boolean mTouchingProgressBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 全屏前的位置
    private static GSYVideoPlayer sFullscreenPlayer;
    private ViewGroup mSavedParent;
    private int mSavedIndex;
    private ViewGroup.LayoutParams mSavedParams;
    private int mSavedOrientation;
    private boolean mSavedActionBarShowing;
    private boolean mSavedWindowFullscreen;
    private boolean mLockLand;
    private boolean mRotateViewAuto = true;
    private boolean mRotateWithSystem = true;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    /**
     * 播放器的布局
     */
    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mTextureViewContainer = find("surface_container");
        mThumbImageViewLayout = find("thumb");
        mStartButton = find("start");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mTitleTextView = find("title");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mProgressBar = find("progress");
        mBottomProgressBar = find("bottom_progressbar");
        mLoadingProgressBar = find("loading");

        // Only the start button and the seek bar get listeners here, so no tap on the picture
        // reaches onClickBlank and there is no swipe for seek, volume or brightness.
        // GSYVideoPlayer, unlike this stub, handles taps and swipes on the surface.
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = false;
                    onSeekbarReleased(seekBar.getProgress());
                }
            });
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setMax(100);
        }
        changeUiToState();
    }

    /**
     * 拖完进度条：跳到那里
     */
    private void onSeekbarReleased(int progress) {
        if (mPrepared && mMediaPlayer != null) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
                }
            }
            seekTo((int) ((long) progress * mMediaPlayer.getDuration() / 100));
        }
    }

    /**
     * 跳到 position 毫秒处
     */
    protected void seekTo(int position) {
        if (mPrepared && mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
            updateProgress();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /**
     * 设置播放地址；cacheWithPlay 为 true 时网络地址经本地代理边播边存
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (GSYVideoManager.getCurrent() == this) {
            release();
        }
        mOriginUrl = url;
        mTitle = title == null ? "" : title;
        mUrl = cacheWithPlay && url != null && url.startsWith("http") ? GSYVideoManager.getProxyUrl(getContext(), url) : url;
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        changeUiToState();
        return true;
    }

    /**
     * 开始键：按状态开始、暂停、继续或重播
     */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                startButtonLogic();
                break;
            case CURRENT_STATE_ERROR:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                }
                startPrepare();
                break;
            case CURRENT_STATE_PLAYING:
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                    }
                }
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                    }
                }
                onVideoResume();
                break;
            default:
                break;
        }
    }

    /**
     * 从头开始播放前的一步（StandardGSYVideoPlayer 在这里问非 wifi 网络）
     */
    protected void startButtonLogic() {
        startPlayLogic();
    }

    protected void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
        }
        startPrepare();
    }

    /**
     * 准备播放，准备好后自动开始
     */
    protected void startPrepare() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        GSYVideoManager.setCurrent(this);
        releaseMediaPlayer();
        mCurrentState = CURRENT_STATE_PREPAREING;
        mPauseBeforePrepared = false;
        addTextureView();
        changeUiToState();

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onAutoCompletion();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayError();
                return true;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mProgressBar != null) {
                    mProgressBar.setSecondaryProgress(percent);
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setSecondaryProgress(percent);
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mLoadingProgressBar != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mLoadingProgressBar.setVisibility(VISIBLE);
                } else if (mLoadingProgressBar != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mLoadingProgressBar.setVisibility(GONE);
                }
                return false;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onPlayError();
        }
    }

    private void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        mTextureViewContainer.removeAllViews();
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mTextureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void onVideoPrepared() {
        mPrepared = true;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mPauseBeforePrepared) {
            // 准备中被暂停了，等继续
            mCurrentState = CURRENT_STATE_PAUSE;
        } else {
            mMediaPlayer.start();
            mCurrentState = CURRENT_STATE_PLAYING;
            startProgressTimer();
        }
        updateProgress();
        changeUiToState();
    }

    protected void onAutoCompletion() {
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        // 进度停在结尾
        int duration = mPrepared ? mMediaPlayer.getDuration() : 0;
        setProgressAndTime(100, duration, duration);
        releaseMediaPlayer();
        changeUiToState();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    protected void onPlayError() {
        mCurrentState = CURRENT_STATE_ERROR;
        releaseMediaPlayer();
        changeUiToState();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    /**
     * 暂停（GSYVideoManager.onPause）
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            mCurrentState = CURRENT_STATE_PAUSE;
            stopProgressTimer();
            changeUiToState();
        } else if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
    }

    /**
     * 继续（GSYVideoManager.onResume）
     */
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            mCurrentState = CURRENT_STATE_PLAYING;
            startProgressTimer();
            changeUiToState();
        } else if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = false;
        }
    }

    /**
     * 停止播放、放掉 MediaPlayer，界面回到未播放
     */
    public void release() {
        GSYVideoManager.removeCurrent(this);
        releaseMediaPlayer();
        if (mTextureViewContainer != null) {
            mTextureViewContainer.removeAllViews();
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        setProgressAndTime(0, 0, 0);
        changeUiToState();
    }

    /**
     * 放掉所有播放器
     */
    public static void releaseAllVideos() {
        GSYVideoManager.releaseCurrent();
    }

    private void releaseMediaPlayer() {
        stopProgressTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                updateProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    private void stopProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    private void updateProgress() {
        if (!mPrepared || mMediaPlayer == null || mTouchingProgressBar) {
            return;
        }
        int position = mMediaPlayer.getCurrentPosition();
        int duration = mMediaPlayer.getDuration();
        int progress = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        setProgressAndTime(progress, position, duration);
    }

    protected void setProgressAndTime(int progress, int position, int duration) {
        if (mProgressBar != null && !mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    /**
     * 毫秒 → mm:ss，满一小时 h:mm:ss
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 按状态换开始键的图、显示封面和加载圈
     */
    protected void changeUiToState() {
        if (mStartButton != null) {
            mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            mStartButton.setVisibility(mCurrentState == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
        }
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(mCurrentState == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        }
        if (mThumbImageViewLayout != null) {
            boolean showThumb = mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE
                    || mCurrentState == CURRENT_STATE_ERROR;
            mThumbImageViewLayout.setVisibility(showThumb ? VISIBLE : GONE);
        }
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            setControlsVisible(true);
        } else {
            scheduleHideControls();
        }
    }

    protected void setControlsVisible(boolean visible) {
        mHandler.removeCallbacks(mHideControlsTask);
        if (mTopContainer != null) {
            mTopContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        if (mStartButton != null && mCurrentState != CURRENT_STATE_PREPAREING) {
            mStartButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    private final Runnable mHideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                setControlsVisible(false);
            }
        }
    };

    private void scheduleHideControls() {
        mHandler.removeCallbacks(mHideControlsTask);
        mHandler.postDelayed(mHideControlsTask, HIDE_CONTROLS_DELAY);
    }

    /**
     * 点画面空白处：播放中显示/隐藏控制栏
     */
    protected void onClickBlank() {
        if (mVideoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
            }
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
            setControlsVisible(!shown);
            if (!shown) {
                scheduleHideControls();
            }
        }
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * 全屏时转成横屏
     */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * 全屏时跟着重力感应转屏
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /**
     * 跟重力感应转屏只在系统开着自动旋转时
     */
    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    private int fullscreenOrientation(int current) {
        if (mLockLand) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        boolean systemAutoRotate = Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (mRotateViewAuto && (!mRotateWithSystem || systemAutoRotate)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }
        return current;
    }

    /**
     * 把播放器铺满窗口；已经全屏时退回原处。actionBar、statusBar：是否隐藏标题栏、状态栏
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activity(context);
        if (activity == null) {
            return;
        }
        if (sFullscreenPlayer == this) {
            clearFullscreen(activity);
            return;
        }
        // This stub moves this same view into the activity's content view and puts it back
        // afterwards. GSYVideoPlayer instead builds a separate fullscreen player through the
        // constructor that takes the fullscreen flag.
        ViewGroup content = activity.findViewById(android.R.id.content);
        mSavedParent = (ViewGroup) getParent();
        if (mSavedParent != null) {
            mSavedIndex = mSavedParent.indexOfChild(this);
            mSavedParams = getLayoutParams();
            mSavedParent.removeView(this);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSavedWindowFullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mSavedActionBarShowing = false;
        if (actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            mSavedActionBarShowing = ((AppCompatActivity) activity).getSupportActionBar().isShowing();
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        mSavedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(fullscreenOrientation(mSavedOrientation));

        mIfCurrentIsFullscreen = true;
        sFullscreenPlayer = this;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, this);
        }
    }

    private void clearFullscreen(Activity activity) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mSavedParent != null) {
            mSavedParent.addView(this, Math.min(mSavedIndex, mSavedParent.getChildCount()), mSavedParams);
        }
        if (!mSavedWindowFullscreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mSavedActionBarShowing) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        activity.setRequestedOrientation(mSavedOrientation);
        mSavedParent = null;
        mIfCurrentIsFullscreen = false;
        sFullscreenPlayer = null;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /**
     * 返回键：这个页面有全屏的播放器就退出全屏并返回 true
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activity(context);
        if (sFullscreenPlayer != null && activity != null && activity(sFullscreenPlayer.getContext()) == activity) {
            sFullscreenPlayer.clearFullscreen(activity);
            return true;
        }
        return false;
    }

    protected static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
