/*
 * A VideoView whose measured size follows the layout's measure specs instead of the video's aspect
 * ratio, so it fills the space it is given.
 */
package com.ralnetra.zhendu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 复写onMeasure方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * getDefaultSize(int size, int measureSpec)返回指定的大小。
         */
        int width = getDefaultSize(getWidth(),widthMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST. For UNSPECIFIED it returns
        // the current size, which is 0 before the first layout.
        int height = getDefaultSize(getHeight(),heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

}
