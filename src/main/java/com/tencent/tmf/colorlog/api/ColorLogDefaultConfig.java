/*
 * Fetches the "ColorLog" section from the config manager once, in with(), and getPubKey reads it
 * on each call.
 */
package com.tencent.tmf.colorlog.api;

import com.tencent.tmf.base.api.config.ITMFConfigManager;

import org.json.JSONObject;

/**
 * ColorLog's section of the TMF config ("ColorLog": {"pubKey": ...}).
 */
public class ColorLogDefaultConfig {
    private final JSONObject section;

    private ColorLogDefaultConfig(JSONObject section) {
        this.section = section;
    }

    public static ColorLogDefaultConfig with(ITMFConfigManager configManager) {
        return new ColorLogDefaultConfig(configManager.getComponentConfig("ColorLog"));
    }

    public String getPubKey() {
        // Yields an empty string both when the section is missing and when it lacks "pubKey",
        // since optString defaults to "".
        return section == null ? "" : section.optString("pubKey");
    }
}
