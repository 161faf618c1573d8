package com.es.esalgosupport;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A small key-value store for the headset module: init once with a Context, then get/put/getAll
 * over one SharedPreferences file.
 */
public class Share {

    private static final String FILE_NAME = "es_share";
    /**
     * Null until init is called; every other method throws NullPointerException before that.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        // Reads through getAll so a value of any stored type comes back; a missing key gives
        // defaultValue.
        Object value = sp.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void put(String key, Object value) {
        // the headset module stores only flags
        sp.edit().putBoolean(key, (Boolean) value).apply();
    }

    public static Map getAll() {
        return sp.getAll();
    }
}
