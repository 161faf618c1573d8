/*
 * Reads the installed app's version name from its own package info.
 */
package com.evledor.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 当前版本名，如 1.0.0
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be caught; in that case an empty string is returned
            // instead of null.
            e.printStackTrace();
            return "";
        }
    }
}
