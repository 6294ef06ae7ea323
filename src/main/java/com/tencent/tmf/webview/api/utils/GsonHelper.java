package com.tencent.tmf.webview.api.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * The container's one Gson. Numbers read into Object fields keep the text the page gave.
 */
public class GsonHelper {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    public static Gson getInstance() {
        return GSON;
    }
}
