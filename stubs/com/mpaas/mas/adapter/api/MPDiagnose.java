/* Stand-in for mPaaS diagnosis: its channel runs over the sync service (see LongLinkSyncService). */
package com.mpaas.mas.adapter.api;

import android.content.Context;

import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;

public class MPDiagnose {
    public static void initSyncChannel(Context context) {
        LongLinkSyncService.getInstance().initialize(context);
    }
}
