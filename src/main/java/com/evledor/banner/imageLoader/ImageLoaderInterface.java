/*
 * Declares how to create an image view and load a URL into a given or new view.
 */
package com.evledor.banner.imageLoader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface <V extends ImageView>{

    V createView(Context context);

    void load(Context context, String url, V view);

    void load(Context context, String url);
}
