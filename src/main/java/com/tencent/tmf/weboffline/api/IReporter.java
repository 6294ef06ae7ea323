package com.tencent.tmf.weboffline.api;

import android.content.Context;

import java.util.Properties;

/**
 * Receives the offline packages' events, for the app's own analytics.
 */
public interface IReporter {
    void trackCustomKVEvent(Context context, String eventId, Properties properties);
}
