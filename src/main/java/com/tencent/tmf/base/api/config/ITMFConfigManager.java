package com.tencent.tmf.base.api.config;

import org.json.JSONObject;

/**
 * The TMF config: ids of the app at the server, its key, and per-component sections.
 */
public interface ITMFConfigManager {
    String getCustomId();

    int getProductId();

    String getEnvId();

    String getAppKey();

    JSONObject getAllConfig();

    JSONObject getComponentConfig(String component);

    boolean isValid();
}
