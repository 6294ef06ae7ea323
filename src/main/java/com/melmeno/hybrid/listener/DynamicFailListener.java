/*
 * Provides a one-time replacement when the WindVane event service raises event id 1010.
 * EmasHybrid.init registers this listener only when the dynamic SDK is available. event.b is used
 * as the key into EmasHybrid's replacement map. A stored, unused entry with a non-empty url yields
 * a b built with true and that url; every other case returns b(false).
 */
package com.melmeno.hybrid.listener;

import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.a;
import android.taobao.windvane.service.b;
import android.taobao.windvane.util.i;
import android.text.TextUtils;

import com.melmeno.hybrid.EmasHybrid;

public class DynamicFailListener implements WVEventListener {

    @Override
    public b onEvent(int id, a event, Object... args) {
        switch (id) {
            case 1010:
                // dynamic bundle resource load fail
                if (event.b != null) {
                    if (!event.b.startsWith("http")) {
                        i.d(EmasHybrid.getInstance().TAG, "request resource url is not start with http, may be error occur !");
                    }
                    i.b(EmasHybrid.getInstance().TAG, "dynamic fail for url: " + event.b);
                    EmasHybrid.DynamicUrlInfo dynamicUrlInfo = EmasHybrid.getInstance().getDynamicUrlInfoByUrl(event.b);
                    if (dynamicUrlInfo != null
                            && !dynamicUrlInfo.isUsed()
                            && !TextUtils.isEmpty(dynamicUrlInfo.getUrl())) {
                        // The entry is marked used before returning, so a second failure for the
                        // same key falls through to b(false) unless a new DynamicUrlInfo is
                        // stored.
                        dynamicUrlInfo.setUsed(true);
                        return new b(true, dynamicUrlInfo.getUrl());
                    }
                }
                break;
            default:
                break;
        }
        return new b(false);
    }
}
