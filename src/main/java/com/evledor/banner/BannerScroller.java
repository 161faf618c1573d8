/*
 * Scroller whose startScroll ignores the requested duration and uses mDuration instead: 800 ms
 * unless setDuration has changed it.
 */
package com.evledor.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewPager 的 Scroller，翻页动画使用固定时长
 */
public class BannerScroller extends Scroller {

    private int mDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
