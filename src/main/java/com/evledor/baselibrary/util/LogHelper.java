/*
 * Writes error-level log lines under one fixed tag.
 */
package com.evledor.baselibrary.util;

import android.util.Log;

public class LogHelper {

    private static final String TAG = "LogHelper";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
