package com.tencent.tmf.webview.api.utils;

import com.google.gson.Gson;

/**
 * The container's one Gson.
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
