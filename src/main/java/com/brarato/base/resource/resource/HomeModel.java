/*
 * Stores the chosen home id in a private preferences file named home_model under one key; reads
 * are static, while writes and removal go through the single INSTANCE.
 */
package com.brarato.base.resource.resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The current home, kept in shared preferences; 0 when none is chosen.
 */
public final class HomeModel {
    public static final HomeModel INSTANCE = new HomeModel();
    private static final String KEY_CURRENT_HOME = "current_home";

    private HomeModel() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("home_model", Context.MODE_PRIVATE);
    }

    public static long getCurrentHome(Context context) {
        return preferences(context).getLong(KEY_CURRENT_HOME, 0L);
    }

    public void setCurrentHome(Context context, long homeId) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate getCurrentHome already sees the new id.
        preferences(context).edit().putLong(KEY_CURRENT_HOME, homeId).apply();
    }

    public void clear(Context context) {
        // After removal the key reads back as 0 again.
        preferences(context).edit().remove(KEY_CURRENT_HOME).apply();
    }
}
