package com.tencent.tmf.base.api.sdk;

import org.json.JSONObject;

/**
 * Describes one SDK part that the app carries.
 */
public interface ISdkInfoListener {
    String sdkName();

    String sdkVersion();

    String moduleName();

    JSONObject sdkExtra();
}
