/*
 * Navigation preprocessor whose hook accepts every intent unchanged, plus helpers that retarget an
 * intent: the weex and h5 redirects put the target URL, merged with the intent's query parameters,
 * into the "url" extra and point the data at a fixed container page, while the native redirect
 * replaces the data itself.
 */
package com.brarato.navigation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class NavRedirectProcessor implements Nav.NavPreprocessor {

    private void redirect2weex(Intent intent, String url) {
        Uri uri = intent.getData();
        intent.putExtra("url", copyQueryParams(Uri.parse(url), uri).toString());
        intent.setData(Uri.parse(NavUrls.NAV_URL_STATION_WEEX_CONTAINER));
    }


    private void redirect2h5(Intent intent, String url) {
        Uri uri = intent.getData();
        intent.putExtra("url", copyQueryParams(Uri.parse(url), uri).toString());
        intent.setData(Uri.parse(NavUrls.NAV_URL_NEW_WEBVIEW));
    }

    private void redirect2native(Intent intent, String url) {
        intent.setData(copyQueryParams(Uri.parse(url), intent.getData()));
    }

    private String getRedirectKey(String finalUrl) {
        if (!TextUtils.isEmpty(finalUrl)) {
            int queryIndex = finalUrl.indexOf("?");
            if (queryIndex > 0) {
                finalUrl = finalUrl.substring(0, queryIndex);
            }
        }
        return finalUrl;
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        return true;
    }

    /**
     * Keeps originalUri's own parameters and appends each name from uri with only its first value;
     * if either URI is null, originalUri is returned.
     */
    private Uri copyQueryParams(Uri originalUri, Uri uri) {
        if (originalUri != null && uri != null) {
            Uri.Builder builder = originalUri.buildUpon();
            for (String key : uri.getQueryParameterNames()) {
                builder.appendQueryParameter(key, String.valueOf(uri.getQueryParameter(key)));
            }
            return builder.build();
        }
        return originalUri;
    }
}
