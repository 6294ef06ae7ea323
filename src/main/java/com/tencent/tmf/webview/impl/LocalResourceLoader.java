/*
 * Serves URLs under the configured local domain from files on the device, so a page can load local
 * assets through a web-style address. loadLocalResource turns the URL suffix into a file path, and
 * getMimeType guesses the content type from that path. A null return means the URL gets no local
 * response.
 */
package com.tencent.tmf.webview.impl;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.tencent.tmf.webview.api.TMFWebConfig;
import com.tencent.tmf.webview.impl.log.L;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class LocalResourceLoader {


    /**
     * Checks run in order and the first match wins. The css, js and image suffixes match anywhere
     * in the path, while the document types match only at the end. So "a.json" yields
     * application/x-javascript, and anything unmatched falls back to text/html.
     */
    private static String getMimeType(String url) {
        String type = "text/html";
        if (url.contains(".css")) {
            type = "text/css";
        } else if (url.contains(".js")) {
            type = "application/x-javascript";
        } else if (url.contains(".jpg") || url.contains(".gif") || url.contains(".png") || url.contains(".jpeg")) {
            type = "image/*";
        } else if (url.endsWith(".pdf")) {
            type = "application/pdf";
        } else if (url.endsWith(".doc") || url.endsWith(".docx")) {
            type = "application/msword";
        } else if (url.endsWith(".ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (url.endsWith(".xlsx")
                ||url.endsWith(".xla")
                ||url.endsWith(".xlc")
                ||url.endsWith(".xlm")
                ||url.endsWith(".xls")
                ||url.endsWith(".xlt")
                ||url.endsWith(".xlw")){
            type = "application/vnd.ms-excel";
        }
        return type;
    }

    public static WebResourceResponse loadLocalResource(String url) {
        if (TextUtils.isEmpty(TMFWebConfig.getLocalDomian())) {
            return null;
        }
        if (url.startsWith(TMFWebConfig.getLocalDomian())) {
            String path = url.substring(TMFWebConfig.getLocalDomian().length());
            L.info("url: " + url + ", localPath: " + path);
            // A path containing any ".." segment gets no local response.
            if (Arrays.asList(path.split("/")).contains("..")) {
                L.error("parent directory in local path: " + path);
                return null;
            }
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                L.error("FileNotFoundException: " + path);
            }
            return new WebResourceResponse(getMimeType(path), "utf-8", inputStream);
        }
        return null;
    }

}
