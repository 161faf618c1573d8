/*
 * Renders a view's current drawing into a new ARGB_8888 bitmap of the view's size.
 */
package com.evledor.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils {

    /**
     * 把 View 当前的样子画成 Bitmap
     */
    public static Bitmap getViewBitmap(View view) {
        // Clamped to 1 because createBitmap rejects a zero size; a view that has not been laid out
        // yet gives a blank 1x1 bitmap.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
