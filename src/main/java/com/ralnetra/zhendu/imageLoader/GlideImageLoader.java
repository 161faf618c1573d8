/*
 * A banner image loader that sends each path through GlideUtil, turning relative paths into
 * absolute addresses first.
 */
package com.ralnetra.zhendu.imageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.banner.imageLoader.Imageloader;

public class GlideImageLoader extends Imageloader<ImageView> {
    @Override
    public void load(Context context, String path, ImageView imageView) {
        imageView.setTag(null);
        // Any path containing "http" is used unchanged. A path such as "img/a.png" becomes the
        // fixed host prefix followed by img/a.png.
        GlideUtil.setRoundNetWorkImage(imageView,path.contains("http")?path:"http://m.app-server.example/"+path,6);

    }
}
