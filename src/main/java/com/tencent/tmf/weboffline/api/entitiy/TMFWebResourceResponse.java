package com.tencent.tmf.weboffline.api.entitiy;

import android.webkit.WebResourceResponse;

/**
 * A page resource served from an installed offline package, and the file it comes from.
 */
public class TMFWebResourceResponse {
    public final WebResourceResponse response;
    public final String localFilePath;

    public TMFWebResourceResponse(WebResourceResponse response, String localFilePath) {
        this.response = response;
        this.localFilePath = localFilePath;
    }
}
