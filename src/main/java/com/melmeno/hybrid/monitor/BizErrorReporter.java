package com.melmeno.hybrid.monitor;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

/**
 * Sends a business error of a page to the HA biz-error module.
 */
public class BizErrorReporter {
    public static void report(Context context, BizErrorModule module) throws Exception {
        com.alibaba.ha.bizerrorreporter.BizErrorReporter.getInstance().send(context, module);
    }

    private BizErrorReporter() {
    }
}
