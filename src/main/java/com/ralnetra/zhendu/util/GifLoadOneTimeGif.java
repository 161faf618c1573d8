/*
 * Loads a drawable resource as an animated GIF through Glide and plays it a fixed number of times,
 * then calls the listener. The request listener does the work once the GifDrawable is decoded: it
 * sets the loop count and registers an animation-end callback. Both listener methods return false,
 * so Glide still puts the drawable into the ImageView itself.
 */
package com.ralnetra.zhendu.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.Animatable2Compat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 播放GIF指定次数: plays a GIF resource loopCount times in the view, then tells the listener.
 */
public class GifLoadOneTimeGif {

    public interface GifListener {
        void gifPlayComplete();
    }

    public static void loadOneTimeGif(Context context, int drawableRes, ImageView imageView, int loopCount, GifListener listener) {
        Glide.with(context).asGif().load(drawableRes).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling; no animation
                // callback is registered on this path, so gifPlayComplete is not called when
                // loading fails.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Set here, before returning false lets the target place and start the drawable,
                // so every run honours loopCount.
                resource.setLoopCount(loopCount);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // A null listener is allowed; the GIF then plays without any completion
                        // notice.
                        if (listener != null) {
                            listener.gifPlayComplete();
                        }
                    }
                });
                // False lets Glide put the drawable into the ImageView as usual.
                return false;
            }
        }).into(imageView);
    }
}
