package com.melmeno.hybrid.api.storage;

/**
 * The app's own store for the Storage plug-in; without one the plug-in uses the app's shared
 * preferences.
 */
public interface IStorageAdapter {
    void setItem(String key, String value);

    /** null when there is no such item. */
    String getItem(String key);

    void removeItem(String key);
}
