/*
 * Wraps SharedPreferences reads and editor writes for subclasses. Read helpers take the
 * preferences and write helpers take an editor, so the caller chooses which stored pair to use.
 * Each write helper calls apply itself, so every helper call is its own asynchronous write and
 * several calls are never grouped into one.
 */
package cytenex;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Shared-preference access for a store that keeps its preferences and their editor; writes apply
 * at once.
 */
public class BaseSharedPrefs {
    protected SharedPreferences mSharedPreferences;
    protected SharedPreferences.Editor mEditor;

    protected void clear(SharedPreferences.Editor editor) {
        editor.clear().apply();
    }

    protected void remove(SharedPreferences.Editor editor, String key) {
        editor.remove(key).apply();
    }

    protected void putLong(SharedPreferences.Editor editor, String key, long value) {
        editor.putLong(key, value).apply();
    }

    protected void putString(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * Long values stay longs and any other value is stored as its String.valueOf text, so an
     * Integer 5 is stored as "5" and a null as "null". A single apply after the loop writes the
     * whole map.
     */
    protected void putMap(SharedPreferences.Editor editor, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        editor.apply();
    }

    protected long getLong(SharedPreferences preferences, String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    protected String getString(SharedPreferences preferences, String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    protected boolean contains(SharedPreferences preferences, String key) {
        return preferences.contains(key);
    }
}
