package com.tencent.tmf.webview.api.report;

import android.content.Context;

import java.util.Properties;

/**
 * Receives what pages report through the JS APIs, for the app's own analytics.
 */
public interface IWebContainerReporter {
    void trackCustomKVEvent(Context context, String eventId, Properties properties);

    void trackBeginPage(String pageName);

    void setCustomUserId(String userId);
}
