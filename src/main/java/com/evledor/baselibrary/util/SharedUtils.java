/*
 * Static wrapper over one private SharedPreferences file. init must run before any other call,
 * because every method uses mSp. get picks the typed read from the default's type, and put picks
 * the typed write from the value's type. The token, member id and login check are built on get.
 */
package com.evledor.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局的 SharedPreferences 存储，App.onCreate 里调用 init 后使用
 */
public class SharedUtils {

    private static final String FILE_NAME = "shared_data";
    private static SharedPreferences mSp;

    public static void init(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // Only Boolean and String are read here: any other default type reaches the String cast
        // and throws a ClassCastException.
        Object value;
        if (defaultValue instanceof Boolean) {
            value = mSp.getBoolean(key, (Boolean) defaultValue);
        } else {
            value = mSp.getString(key, (String) defaultValue);
        }
        // Unchecked: T must match the class of the stored value, or the caller gets a
        // ClassCastException on assignment.
        return (T) value;
    }

    /**
     * 按值的类型保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type is stored as its toString text; a null value is written as null,
            // which the editor treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 登录时保存在 "Token" 下，请求头要用，不能为 null
     */
    public static String getToken() {
        return get("Token", "");
    }

    /**
     * 登录时保存在 "Id" 下，请求头要用，不能为 null
     */
    public static String getMemberId() {
        return get("Id", "");
    }

    public static boolean isLogin() {
        // Logged in only when both values are non-empty; the empty-string defaults make a missing
        // key count as logged out.
        return !getMemberId().isEmpty() && !getToken().isEmpty();
    }

    /**
     * 退出登录：清空全部存储，调用处自己把账号（手机号）再存回去
     */
    public static void logout(Context context) {
        mSp.edit().clear().apply();
    }
}
