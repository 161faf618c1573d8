// Stands in for the face SDK's FaceSDKManager (outside code no registry serves): only scaleImage,
// the one member the app calls.
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * 把图片缩放到给定宽高
     */
    public Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
