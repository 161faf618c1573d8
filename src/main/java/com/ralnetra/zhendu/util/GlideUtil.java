package com.ralnetra.zhendu.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片加载: every screen loads server pictures through here.
 */
public class GlideUtil {

    /**
     * Loads the picture at url into the view as it is.
     */
    public static void setNetWorkImage(ImageView imageView, String url) {
        // Glide is bound to the view's context, so the request follows that screen's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Loads the picture centre-cropped with rounded corners of radius px; a radius as large as the
     * view (200 for the avatars) gives a round picture.
     */
    public static void setRoundNetWorkImage(ImageView imageView, String url, int radius) {
        // The order matters: CenterCrop first, then RoundedCorners, so the corners are cut on the
        // cropped picture.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
