/*
 * The player view used by CourseVideoActivity: a GSY standard player that differs from its parent
 * only by inflating video_layout_standard2, with each constructor passing its arguments straight
 * through.
 */
package com.ralnetra.zhendu.ui.activity.course;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnetra.zhendu.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyGSyVideoVIew extends StandardGSYVideoPlayer {
    public MyGSyVideoVIew(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyGSyVideoVIew(Context context) {
        super(context);
    }

    public MyGSyVideoVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard2;
    }
}
