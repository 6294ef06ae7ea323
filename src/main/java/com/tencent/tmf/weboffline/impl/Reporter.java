/*
 * Lazily created singleton that forwards custom key-value events to the IReporter from the global
 * config. trackEvent wraps the bid in Properties. reportEvent logs the event and, when a reporter
 * exists, posts the call to a background handler thread so the caller never waits on the reporter.
 */
package com.tencent.tmf.weboffline.impl;

import android.content.Context;

import cytenex.BusinessThreadPool;
import cytenex.OfflineLog;

import com.tencent.tmf.weboffline.api.IReporter;
import com.tencent.tmf.weboffline.api.OfflineConfig;
import com.tencent.tmf.weboffline.api.OfflineManager;

import java.util.Properties;

public class Reporter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile Reporter instance;
    public IReporter reporter;

    private Reporter() {
        OfflineConfig config = OfflineManager.sConfig;
        // The reporter is captured once, at the first getInstance call, so later changes to
        // sConfig.reporter are not seen.
        this.reporter = (config == null ? null	: config.reporter);
    }

    public static Reporter getInstance() {
        if (instance == null) {
            synchronized (Reporter.class) {
                if (instance == null) {
                    instance = new Reporter();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String eventId, String bid) {
        Properties properties = new Properties();
        // Properties rejects null values, so a null bid throws NullPointerException.
        properties.put("bid", bid);
        reportEvent(OfflineManager.sAppContext, eventId, properties);
    }

    private void reportEvent(final Context context, final String eventId,
            final Properties properties) {
        OfflineLog.logInfo("[ak_report] trackCustomKVEvent, eventId: " + eventId
                + " properties: " + properties);
        // 调用接口上报
        if (this.reporter != null) {
            BusinessThreadPool.getThread("BackGround_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    Reporter.this.reporter.trackCustomKVEvent(context,
                            eventId, properties);
                }
            });
        }
    }
}
