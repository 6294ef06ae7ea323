package com.melmeno.hybrid.log;

import android.taobao.windvane.util.i;

import com.taobao.zcache.utils.ILog;

/**
 * Sends ZCache's log to the hybrid log.
 */
public class ZCacheLogAdapter implements ILog {
    @Override
    public void i(String tag, String msg) {
        i.c(tag, msg);
    }
}
