// Stand-in for GSYVideoPlayer 2.x's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: the
// standard player (subclasses give the layout): a cover image that starts playback when tapped,
// a question before playing over a mobile network, and gestures on the picture (drag sideways
// to seek, up/down on the right half for volume, on the left half for brightness, tap to show or
// hide the controls).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Unlike the library class, which is concrete and brings its own standard layout, this stub is
 * abstract and leaves the layout to subclasses.
 */
public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_POSITION = 1;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_LIGHT = 3;

    private boolean mNeedShowWifiTip = true;
    private boolean mIsTouchWiget = true;
    private boolean mIsTouchWigetFull = true;

    private TextView mSeekTip;
    private int mGesture;
    private float mDownX;
    private float mDownY;
    private int mDownPosition;
    private int mSeekPosition;
    private int mDownVolume;
    private float mDownBrightness;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                        confirmNetwork(new Runnable() {
                            @Override
                            public void run() {
                                if (mVideoAllCallBack != null) {
                                    mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                                }
                                startPrepare();
                            }
                        });
                    }
                }
            });
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onSurfaceTouch(v, event);
                    return true;
                }
            });
        }
    }

    /**
     * 封面：未播放和播放完时显示，点它开始播放
     */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 非 wifi 网络播放前是否先问一下
     */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /**
     * 非全屏时画面上的手势（进度、音量、亮度）
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * 全屏时画面上的手势
     */
    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    @Override
    protected void startButtonLogic() {
        confirmNetwork(new Runnable() {
            @Override
            public void run() {
                startPlayLogic();
            }
        });
    }

    private void confirmNetwork(final Runnable start) {
        if (!mNeedShowWifiTip || mOriginUrl == null || !mOriginUrl.startsWith("http") || isWifi()) {
            start.run();
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage("当前不是wifi网络，播放会使用流量，是否继续？")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        start.run();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void onSurfaceTouch(View v, MotionEvent event) {
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mGesture = GESTURE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mGesture == GESTURE_NONE) {
                    startGesture(v, dx, dy);
                }
                moveGesture(v, dx, dy);
                break;
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    private void startGesture(View v, float dx, float dy) {
        boolean enabled = mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget;
        boolean playing = mMediaPlayer != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (!enabled || !playing || (Math.abs(dx) < slop && Math.abs(dy) < slop)) {
            return;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            mGesture = GESTURE_POSITION;
            mDownPosition = mMediaPlayer.getCurrentPosition();
        } else if (mDownX > v.getWidth() / 2f) {
            mGesture = GESTURE_VOLUME;
            mDownVolume = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            mGesture = GESTURE_LIGHT;
            Activity activity = activity(getContext());
            float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
            mDownBrightness = brightness < 0 ? 0.5f : brightness;
        }
    }

    private void moveGesture(View v, float dx, float dy) {
        if (mGesture == GESTURE_POSITION && mMediaPlayer != null) {
            // 横向划过整个画面 = 整段时长
            int duration = mMediaPlayer.getDuration();
            mSeekPosition = Math.max(0, Math.min(duration, mDownPosition + (int) (dx / Math.max(1, v.getWidth()) * duration)));
            showSeekTip(stringForTime(mSeekPosition) + "/" + stringForTime(duration));
        } else if (mGesture == GESTURE_VOLUME) {
            int max = audioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, mDownVolume + (int) (-dy / Math.max(1, v.getHeight()) * max)));
            audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } else if (mGesture == GESTURE_LIGHT) {
            Activity activity = activity(getContext());
            if (activity != null) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = Math.max(0.01f, Math.min(1f, mDownBrightness - dy / Math.max(1, v.getHeight())));
                activity.getWindow().setAttributes(params);
            }
        }
    }

    private void endGesture() {
        switch (mGesture) {
            case GESTURE_POSITION:
                dismissProgressDialog();
                seekTo(mSeekPosition);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
                }
                break;
            case GESTURE_VOLUME:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
                }
                break;
            case GESTURE_LIGHT:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
                }
                break;
            default:
                onClickBlank();
                break;
        }
        mGesture = GESTURE_NONE;
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 拖动进度时画面中间显示的 目标时间/总时长
     */
    protected void showSeekTip(String text) {
        // The library shows seek, volume and brightness feedback in popup dialogs; this stub shows
        // only a text label while seeking and nothing while volume or brightness change.
        if (mSeekTip == null) {
            mSeekTip = new TextView(getContext());
            mSeekTip.setTextColor(Color.WHITE);
            mSeekTip.setBackgroundColor(0x99000000);
            mSeekTip.setPadding(24, 12, 24, 12);
            addView(mSeekTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mSeekTip.setText(text);
        mSeekTip.setVisibility(VISIBLE);
    }

    /**
     * 收起拖动进度的提示
     */
    protected void dismissProgressDialog() {
        if (mSeekTip != null) {
            mSeekTip.setVisibility(GONE);
        }
    }
}
