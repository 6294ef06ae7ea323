package com.tencent.tmf.webview.api.param;

import com.tencent.tmf.webview.api.utils.GsonHelper;
import com.tencent.tmf.webview.impl.log.L;

/**
 * What a page sends with a call, read from its JSON.
 */
public class BaseParam {

    /** Null for empty or malformed JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GsonHelper.getInstance().fromJson(json, type);
        } catch (RuntimeException e) {
            L.error("parse " + type.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }
}
