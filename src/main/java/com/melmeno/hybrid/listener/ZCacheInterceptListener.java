/*
 * Answers resource requests from installed ZCache packages when the WindVane event service raises
 * event id 1004 or 1008. onEvent looks up event.b through ZCacheRuntime, converts a hit with
 * toWindVaneResponse and tags it with package metadata; a miss is only logged and returns
 * b(false). The isZcacheEnable check runs on every event, so switching ZCache off on the singleton
 * after init stops interception even though the listener stays registered.
 */
package com.melmeno.hybrid.listener;

import android.os.Build;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.a;
import android.taobao.windvane.service.b;
import android.taobao.windvane.util.i;
import android.taobao.windvane.webview.f;

import com.alibaba.fastjson.JSON;
import com.melmeno.hybrid.EmasHybrid;
import com.taobao.zcache.ZCacheRuntime;
import com.taobao.zcache.packageapp.zipapp.data.ZipAppInfo;
import com.taobao.zcache.zipapp.ZCacheResourceResponse;

import java.util.Map;

/**
 * WebView resource request interceptor for loading resource from zcache.
 */
public class ZCacheInterceptListener implements WVEventListener {

    @Override
    public b onEvent(int id, a event, Object... args) {
        if (event == null || !EmasHybrid.getInstance().isZcacheEnable()) {
            return new b(false);
        }
        switch (id) {
            case 1004:
            case 1008:
                if (event.b != null) {
                    if (!event.b.startsWith("http")) {
                        i.d(EmasHybrid.getInstance().TAG, "request resource url is not start with http, may be error occur !");
                    }
                    i.b(EmasHybrid.getInstance().TAG, "intercept url: " + event.b + ", before get zcache");
                    // The logged cost covers both the ZCache lookup and the conversion to the
                    // WindVane response.
                    long startTime = System.currentTimeMillis();
                    ZCacheResourceResponse response = ZCacheRuntime.getZCacheResourceResponse(event.b);
                    // A hit needs both a response and its input stream; a response without a
                    // stream counts as a miss, and only its headers are logged.
                    if (response != null && response.inputStream != null) {
                        f wvResponse = toWindVaneResponse(response);
                        i.b(EmasHybrid.getInstance().TAG, "ZCache预加载命中, read ZCache cost time " + (System.currentTimeMillis() - startTime));
                        if (wvResponse != null) {
                            ZipAppInfo zipAppInfo = ZCacheRuntime.getAppInfoByUrl(event.b);
                            // add v in response header for monitor statistic.
                            if (zipAppInfo != null) {
                                // Adds the installed version, the sequence converted to a string,
                                // and the package name as entries v, s and name in wvResponse.d.
                                // When no package info matches the URL, the response is returned
                                // without these entries.
                                wvResponse.d.put("v", zipAppInfo.installedVersion);
                                wvResponse.d.put("s", String.valueOf(zipAppInfo.installedSeq));
                                wvResponse.d.put("name", zipAppInfo.name);
                            }
                            return new b(true, wvResponse);
                        }
                    } else {
                        if (response == null) {
                            i.b(EmasHybrid.getInstance().TAG, "ZCache预加载未命中, ZCacheResponse is null! ->  " + event.b);
                        } else {
                            try {
                                Map<String, String> headers = response.headers;
                                if (headers != null) {
                                    i.b(EmasHybrid.getInstance().TAG, "ZCache预加载未命中 ->  " + event.b + ", ZCache response header is: " + JSON.toJSONString(headers));
                                }
                            } catch (Exception ignored) {
                                // A failure while serializing the headers only changes which miss
                                // line is logged; the result is still b(false).
                                i.b(EmasHybrid.getInstance().TAG, "ZCache预加载未命中! -> " + event.b);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return new b(false);
    }

    private f toWindVaneResponse(ZCacheResourceResponse response) {
        f realResponse = null;
        if (response != null) {
            // Headers are passed only on API 21 (Lollipop) and above; older versions receive null
            // headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                realResponse = new f(response.mimeType, response.encoding, response.inputStream, response.headers);
            } else {
                realResponse = new f(response.mimeType, response.encoding, response.inputStream, (Map<String, String>) null);
            }
        }
        return realResponse;
    }
}
