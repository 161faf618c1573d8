package com.evledor.compontimageloader.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载，基于 Glide；App.onCreate 里 init
 */
public class CSPImgLoad {

    private static final CSPImgLoad mInstance = new CSPImgLoad();
    private Context mContext;

    public static CSPImgLoad getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
