/*
 * A Glide bitmap transformation that centre-crops the picture to the requested output size and
 * then rounds its corners by a fixed pixel radius. equals, hashCode and updateDiskCacheKey are all
 * derived from ID and radius, so Glide's memory and disk caches treat two instances with the same
 * radius as one transformation.
 */
package com.ralnetra.zhendu.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角变换: centre-crops the picture to the target size, then rounds its corners by radius px.
 */
public class GlideRoundTransform1 extends BitmapTransformation {

    /**
     * Prefix of every cache key; changing it makes earlier cached results miss.
     */
    private static final String ID = "com.ralnetra.zhendu.util.GlideRoundTransform1";

    private final int radius;

    public GlideRoundTransform1(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded corners those of the final output size rather than of
        // the source bitmap.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform1 && ((GlideRoundTransform1) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For a radius of 20 the digest is fed the UTF-8 bytes of ID followed by "20".
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
