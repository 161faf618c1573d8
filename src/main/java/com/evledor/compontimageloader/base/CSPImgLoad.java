/*
 * Eager singleton that loads an image URL into an ImageView with Glide, tying the request to the
 * view's Context.
 */
package com.evledor.compontimageloader.base;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载，基于 Glide
 */
public class CSPImgLoad {

    private static final CSPImgLoad mInstance = new CSPImgLoad();

    public static CSPImgLoad getInstance() {
        return mInstance;
    }

    public void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
