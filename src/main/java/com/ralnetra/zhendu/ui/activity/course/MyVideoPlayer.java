/*
 * Wraps the JzvdStd player so that starting playback from the inline view always hands off to a
 * fullscreen instance of this same class, and that instance does the actual playing. init wires a
 * play/pause button whose selected state follows isPlay. It also turns off dragging on the bottom
 * seek bar and shows the bottom bar whenever the video surface is touched. Addresses starting with
 * http are routed through the app proxy in setUp. When a video ends, the OnComplete listener runs
 * and then startVideo starts it again, so playback loops.
 */
package com.ralnetra.zhendu.ui.activity.course;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.base.App;

public class MyVideoPlayer extends JzvdStd {

    private ImageView iv_play_for_stop;
    private SeekBar bottom_seek_progress;
    private FrameLayout surface_container;
    private ImageView iv_start;
    private LinearLayout ll_start;
    public RelativeLayout rl_touch_help;
    private LinearLayout layout_bottom;
    private Context context;
    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public MyVideoPlayer(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public void onAutoCompletion() {
        // The listener is called without a null check, so SetOnComplete must be called before any
        // video can finish.
        onComplete.OnComplete();
        // Starting again after completion makes playback loop; in the fullscreen instance this
        // goes straight to super.startVideo.
        startVideo();
    }

    @Override
    public void setUp(String url, String title, int screen) {

        super.setUp(url, title, screen);
        // Any address starting with http, which also covers https, is swapped for the proxy
        // address from App.getProxy; local paths and other schemes are passed on unchanged.
        if (url.startsWith("http")) {
            Context context=MyVideoPlayer.this.context;
            String proxyUrl = App.getProxy(context).getProxyUrl(url);
            super.setUp(proxyUrl, title, screen);
        } else {
            super.setUp(url, title, screen);
        }
    }


    @Override
    public void init(Context context) {
        super.init(context);

        rl_touch_help = findViewById(R.id.rl_touch_help);
        layout_bottom = findViewById(R.id.layout_bottom);
        ll_start = findViewById(R.id.ll_start);
        iv_start = findViewById(R.id.iv_start);
        surface_container = findViewById(R.id.surface_container);
        bottom_seek_progress = findViewById(R.id.bottom_seek_progress);
        iv_play_for_stop = findViewById(R.id.iv_play_for_stop);

        // Disabled so the user cannot seek by dragging the bar.
        bottom_seek_progress.setEnabled(false);

        if (isPlay()) {
            iv_play_for_stop.setSelected(true);
        } else {
            iv_play_for_stop.setSelected(false);
        }

        iv_play_for_stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses a running player, resumes a paused one, and otherwise starts, which for
                // an inline player opens fullscreen.
                if (isPlay()) {
                    Jzvd.goOnPlayOnPause();
                } else if (state == STATE_PAUSE) {
                    Jzvd.goOnPlayOnResume();
                } else {
                    startVideo();
                }
                // Read again after the action so the button shows the new state; for example,
                // pausing a playing player leaves the button unselected.
                if (isPlay()) {
                    iv_play_for_stop.setSelected(true);
                } else {
                    iv_play_for_stop.setSelected(false);
                }
            }
        });


        surface_container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("surface_container","surface_container");

                // Returning false leaves the touch unconsumed, so the player's own touch handling
                // still receives it.
                layout_bottom.setVisibility(View.VISIBLE);
                return false;
            }
        });


    }

    @Override
    public void startVideo() {
        // A player that is not fullscreen moves playback to a new fullscreen instance of this class
        // and only shows the preparing state, keeping ll_start visible; the fullscreen one plays.
        if (screen != SCREEN_FULLSCREEN) {
            startFullscreenDirectly(context, MyVideoPlayer.class, jzDataSource);
            onStatePreparing();
            ll_start.setVisibility(View.VISIBLE);
        } else {
            super.startVideo();
            ll_start.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the same three-way choice as the play/pause button, but does not update that button's
     * selected state.
     */
    public void resetPlayView() {
        if (isPlay()) {
            Jzvd.goOnPlayOnPause();
        } else if (state == STATE_PAUSE) {
            Jzvd.goOnPlayOnResume();
        } else {
            startVideo();
        }
    }

    public boolean isPlay() {
        // Preparing and playing count as playing. A paused player is handled on its own by the
        // callers, which resume it.
        return state == STATE_PREPARING || state == STATE_PLAYING;
    }

    private OnComplete onComplete;

    public void SetOnComplete(OnComplete o) {
        onComplete = o;
    }

    public interface OnComplete {
        void OnComplete();
    }

}
