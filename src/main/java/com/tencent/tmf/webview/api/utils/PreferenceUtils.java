/*
 * Static helpers over one private SharedPreferences file, used to write, read and remove single
 * keys.
 */
package com.tencent.tmf.webview.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pages' shared storage: every value is kept as its text.
 */
public class PreferenceUtils {
    private static final String FILE_NAME = "tmf_web_shared_storage";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // String.valueOf turns 5 into "5" and null into "null"; apply writes the change
        // asynchronously.
        preferences(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // getAll returns whatever type is stored, so a value saved with put comes back as a
        // String, not as its original type; only an absent key gives defaultValue.
        Object value = preferences(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
