/*
 * Supplies a default center-cropped ImageView and a URL-only load that targets a view from
 * createView; subclasses implement the three-argument load.
 */
package com.evledor.banner.imageLoader;

import android.content.Context;
import android.widget.ImageView;

public abstract class Imageloader<V extends ImageView> implements ImageLoaderInterface<V> {

    @Override
    public V createView(Context context) {
        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return (V) imageView;
    }



    @Override
    public void load(Context context, String url) {
        load(context, url, createView(context));

    }
}
