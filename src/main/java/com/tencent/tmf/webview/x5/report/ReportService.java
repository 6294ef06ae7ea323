/*
 * A process-wide singleton that stores the X5 extension given to init and logs each report call at
 * debug level.
 */
package com.tencent.tmf.webview.x5.report;

import android.os.Bundle;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.tmf.webview.impl.log.L;

/**
 * Receives what the X5 engine reports through its misc callback, to the container's log.
 */
public class ReportService {
    private static final ReportService INSTANCE = new ReportService();
    private IX5WebViewExtension mExtension;

    public static ReportService getInstance() {
        return INSTANCE;
    }

    public void init(IX5WebViewExtension extension) {
        mExtension = extension;
    }

    public void report(String url, Bundle args, Object obj1, Object obj2, Object obj3, Object obj4) {
        // Only url and args are logged; the four Object arguments are ignored. The engine shows as
        // x5 once init has received a non-null extension, and as system otherwise.
        L.debug("x5 report: url=" + url + " args=" + args + " engine=" + (mExtension != null ? "x5" : "system"));
    }
}
