/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its stored values, in shared preferences. */
package android.taobao.windvane.util;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;

public class ConfigStorage {
    public static String getString(String name, String key) {
        return GlobalConfig.context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(String name, String key, String value) {
        GlobalConfig.context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
