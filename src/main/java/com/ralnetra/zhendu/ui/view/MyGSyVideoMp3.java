/*
 * GSY video player subclass with its own layout that exposes the bottom progress bar and two time
 * labels, so callers can drive a custom display. SetOnCousrView must be called after the layout is
 * inflated and before getplaytime or getmaxtime, which return null until then.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyGSyVideoMp3 extends StandardGSYVideoPlayer {
    private TextView current;
    private TextView total;

    public MyGSyVideoMp3(Context context) {
        super(context);
    }

    public MyGSyVideoMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnCousrView() {
        current = findViewById(R.id.current);
        total = findViewById(R.id.total);
    }

    /**
     * Starts playback by calling startPrepare directly.
     */
    public void start() {
        startPrepare();
    }

    public ProgressBar getpro() {
        return mBottomProgressBar;
    }

    public TextView getplaytime() {
        return current;
    }

    public TextView getmaxtime() {
        return total;
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard2;
    }
}
