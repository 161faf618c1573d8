/*
 * Gives a gallery effect: the centered page is opaque and full size, and its neighbours fade to
 * half alpha and shrink to 90 percent. transformPage does this while scrolling; adjustChildViewUi
 * sets the same end state directly by matching child tags.
 */
package com.evledor.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evledor.banner.adapter.ViewPagerAdapter;

import java.util.List;

public class GalleryTransformer implements BaseTransformer {

    private static final float MAX_ALPHA = 0.5f;
    private static final float MAX_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MAX_ALPHA);
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        } else if (position <= 0) {
            // Alpha runs linearly from 0.5 at -1 to 1 at 0; at -0.5 it is 0.75.
            float alpha = (position + 1) * 0.5f + 0.5f;
            page.setAlpha(alpha);

            // Scale is 1 - |position| but never below 0.9: at -0.05 it is 0.95, and from -0.1 to
            // -1 it stays 0.9.
            float scale = Math.max(MAX_SCALE, 1 - Math.abs(position));

            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            float alpha = (1 - position) * MAX_ALPHA + 0.5f;
            page.setAlpha(alpha);
            float scale = Math.max(MAX_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }

    }

    @Override
    public <T> void adjustChildViewUi(ViewPager vp, List<T> list) {
        int currentIndex = vp.getCurrentItem();
        int count = vp.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = vp.getChildAt(i);
            String currentTag = String.valueOf(vp.getChildAt(i).getTag());
            // The list must hold Strings for this cast; the result matches the tag
            // ViewPagerAdapter gave the current page.
            String tag = ViewPagerAdapter.getTag((String)list.get(currentIndex), currentIndex);
            if (currentTag.equals(tag)) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            } else {
                view.setScaleX(MAX_SCALE);
                view.setScaleY(MAX_SCALE);
                view.setAlpha(MAX_ALPHA);
            }
        }
    }
}
