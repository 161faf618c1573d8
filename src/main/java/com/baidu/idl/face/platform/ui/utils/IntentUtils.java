/*
 * Lazily created shared holder for one base64 picture string: one screen calls setBitmap, another
 * reads getBitmap, and release drops the string.
 */
package com.baidu.idl.face.platform.ui.utils;

/**
 * 在采集页和结果页之间传递采集到的人脸图片（base64）
 */
public class IntentUtils {
    private static IntentUtils instance;
    private String mBitmap;

    /**
     * synchronized, so two threads racing on the first call cannot create two instances.
     */
    public static synchronized IntentUtils getInstance() {
        if (instance == null) {
            instance = new IntentUtils();
        }
        return instance;
    }

    public void setBitmap(String bitmap) {
        mBitmap = bitmap;
    }

    public String getBitmap() {
        return mBitmap;
    }

    public void release() {
        mBitmap = null;
    }
}
