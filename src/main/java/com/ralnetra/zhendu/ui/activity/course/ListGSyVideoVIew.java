/*
 * A GSY standard video player whose only change is the layout it inflates,
 * video_layout_standard_list; its three constructors pass their arguments straight to the parent
 * player.
 */
package com.ralnetra.zhendu.ui.activity.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnetra.zhendu.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ListGSyVideoVIew extends StandardGSYVideoPlayer {
    LinearLayout layout_top;

    public ListGSyVideoVIew(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListGSyVideoVIew(Context context) {
        super(context);
    }

    public ListGSyVideoVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard_list;
    }
}
