/*
 * Reads and writes strings in one private preferences file named "config", kept in a single static
 * instance created on first use. putString commits synchronously, and getString returns "" when
 * the key is absent.
 */
package com.baidu.idl.face.platform.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * shared_prefs 工具类
 */
public class SharedPrefUtil {
    private static SharedPreferences mSp;
    //家长
    public static String PATRIARCH = "PATRIARCH";
    //儿子
    public static String SON = "SON";

    private static SharedPreferences getSharedPref(Context context) {
        if (null == mSp) {
            // Only the first caller's context opens the file; later calls reuse it.
            mSp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        return mSp;
    }

    public static void putString(Context context, String key, String value) {
        // commit writes before returning; its boolean result is ignored.
        getSharedPref(context).edit().putString(key, value).commit();
    }


    public static String getString(Context context, String key) {
        return getSharedPref(context).getString(key, "");
    }

}
