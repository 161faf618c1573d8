/*
 * Hides the given activity's status bar by setting the window's fullscreen flag; the mask equals
 * the flag, so only that bit changes.
 */
package com.evledor.baselibrary.screen;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 全屏，隐藏状态栏
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
