/*
 * Turns event id 1009 from the WindVane event service into a business error report. onEvent reads
 * the extra arguments, and reportJsError fills a BizErrorModule and passes it to BizErrorReporter.
 * stripScheme shortens the bundle URL used as the aggregation code. EmasHybrid.init registers this
 * listener whether or not monitoring is on.
 */
package com.melmeno.hybrid.listener;

import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.a;
import android.taobao.windvane.service.b;
import android.taobao.windvane.util.i;
import android.text.TextUtils;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.melmeno.hybrid.EmasHybrid;
import com.melmeno.hybrid.monitor.BizErrorReporter;

/**
 * Collect js error event for monitor report.
 */
public class JsErrorListener implements WVEventListener {

    @Override
    public b onEvent(int id, a event, Object... args) {
        switch (id) {
            case 1009:
                // js error reported for the page url
                if (event.b != null) {
                    if (!event.b.startsWith("http")) {
                        i.d(EmasHybrid.getInstance().TAG, "request resource url is not start with http, may be error occur !");
                    }
                    i.b(EmasHybrid.getInstance().TAG, "received js error under url: " + event.b);
                    // args must hold at least four entries in the order message, source, line
                    // number (Integer), bundle URL. The casts run outside any try block, so a
                    // shorter array or a different type throws from onEvent.
                    reportJsError(event, (String) args[0], (String) args[1], (Integer) args[2], (String) args[3]);
                    // A b built with true is returned whenever event.b is non-null, even if
                    // reportJsError returned early or its report failed.
                    return new b(true, null);
                }
                break;
            default:
                break;
        }
        return new b(false);
    }

    private void reportJsError(a event, String message, String source,
                               Integer lineno, String bundleUrl) {
        // event.a supplies the context handed to the reporter, so without it nothing is sent.
        if (event.a == null) {
            return;
        }
        try {
            BizErrorModule bizErrorModule = new BizErrorModule();

            bizErrorModule.businessType = "H5_ERROR";
            bizErrorModule.aggregationType = AggregationType.CONTENT;
            if (!TextUtils.isEmpty(bundleUrl)) {
                String aggregationCode = stripScheme(bundleUrl);
                // The scheme-less URL is cut to 1024 characters for the aggregation code, while
                // exceptionDetail keeps the full URL; an empty bundle URL leaves both unset.
                bizErrorModule.exceptionCode = aggregationCode.length() > 1024 ? aggregationCode.substring(0, 1024) : aggregationCode;// bundle url
                bizErrorModule.exceptionDetail = bundleUrl;
            } else {
                i.e(EmasHybrid.getInstance().TAG, "bundle url is null");
            }
            if (lineno != null) bizErrorModule.exceptionArg1 = String.valueOf(lineno);
            if (message != null) bizErrorModule.exceptionArg2 = message;
            if (source != null) bizErrorModule.exceptionArg3 = source;
            bizErrorModule.thread = Thread.currentThread();
            BizErrorReporter.report(event.a.getContext(), bizErrorModule);
            i.b(EmasHybrid.getInstance().TAG, "send error message " + message);
        } catch (Exception e) {
            i.b(EmasHybrid.getInstance().TAG, "build H5 js error callback data err", e);
        }
    }

    private String stripScheme(String bundleUrl) {
        if (bundleUrl.startsWith("https:")) {
            return bundleUrl.substring(8);
        }
        if (bundleUrl.startsWith("http:")) {
            return bundleUrl.substring(7);
        }
        return bundleUrl;
    }
}
