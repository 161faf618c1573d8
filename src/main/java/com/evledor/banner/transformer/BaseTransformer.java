/*
 * Extends the ViewPager page transformer with a hook to restyle current children.
 */
package com.evledor.banner.transformer;

import android.support.v4.view.ViewPager;

import java.util.List;

public interface BaseTransformer extends ViewPager.PageTransformer {
    <T> void adjustChildViewUi(ViewPager vp, List<T> mUrlList);
}
