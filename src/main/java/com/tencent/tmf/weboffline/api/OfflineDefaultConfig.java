/*
 * Reads offline-package settings from the "Offline" section of the base layer's component config.
 * Each getter has one key and a fixed default, and asks the config manager for the section again
 * on every call.
 */
package com.tencent.tmf.weboffline.api;

import color.TmfBaseInitializer;

import org.json.JSONObject;

/**
 * The "Offline" section of the TMF config: checkUpdateOnLoadUrl, downloadModeOnPush,
 * fallbackEnable, pubKey, quickVerify and devModel. Absent keys, or no config, give the defaults.
 */
public class OfflineDefaultConfig {
    private static final OfflineDefaultConfig INSTANCE = new OfflineDefaultConfig();

    public static OfflineDefaultConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns an empty JSONObject when the section is absent or the initializer throws
     * IllegalStateException, so every opt* lookup falls back to its default instead of failing.
     */
    private JSONObject section() {
        try {
            JSONObject section = TmfBaseInitializer.getInstance().getConfigManager().getComponentConfig("Offline");
            return section == null ? new JSONObject() : section;
        } catch (IllegalStateException notInitialized) {
            return new JSONObject();
        }
    }

    public boolean isCheckUpdateOnLoadUrl() {
        return section().optBoolean("checkUpdateOnLoadUrl", false);
    }

    public int getDownloadModeOnPush() {
        return section().optInt("downloadModeOnPush", 0);
    }

    /**
     * fallbackEnable is the only key here whose default is true.
     */
    public boolean isFallbackEnabled() {
        return section().optBoolean("fallbackEnable", true);
    }

    public String getPubKey() {
        return section().optString("pubKey", "");
    }

    public boolean isQuickVerify() {
        return section().optBoolean("quickVerify", false);
    }

    public boolean isDevModel() {
        return section().optBoolean("devModel", false);
    }
}
