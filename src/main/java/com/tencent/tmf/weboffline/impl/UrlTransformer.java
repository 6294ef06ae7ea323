/*
 * Chooses the URL a caller should load for a list of business ids and hands it to a callback. The
 * first id is the main one. When it is current in OfflineCache, or fallback is disabled in
 * OfflineManager.sConfig, the source URL is passed back unchanged. Otherwise the URL is rebuilt on
 * a per-id fallback base URL from OfflineSp, and buildMainPath and filterBids rewrite its query so
 * that only fallback ids that are themselves current stay in "_bids".
 */
package com.tencent.tmf.weboffline.impl;

import android.content.Context;
import android.text.TextUtils;

import cytenex.OfflineLog;
import offlineutil.UrlParser;

import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.impl.sp.impl.OfflineSp;

import java.util.ArrayList;
import java.util.List;

public class UrlTransformer {
    private Context context;
    private String srcUrl;

    public interface UrlCallback {
        void onUrlTransed(String url);
    }

    public UrlTransformer(Context context, String urlStr, UrlCallback callback) {
        this.context = context;
        this.srcUrl = urlStr;
        this.callback = callback;
        // The returned instance is discarded.
        OfflineData.getInstance();
    }

    private UrlCallback callback;

    /**
     * With a null callback or an empty id list it only logs, and the callback is never called.
     * Otherwise it calls back exactly once and falls back to srcUrl whenever no fallback base URL
     * or main path is available.
     */
    public void transUrl(List<String> businessIds) {
        String transedUrl;
        if (this.callback == null) {
            OfflineLog.logDebug("[ak_debug_fallback] transUrl(), callback null");
        } else if (businessIds == null || businessIds.size() == 0) {
            OfflineLog.logDebug("[ak_debug_fallback] transUrl(), businessIds null");
        } else {
            List<String> fallbackBusinessIds = new ArrayList<>();
            String fallbackBaseUrl = "";
            String useBizid = businessIds.get(0);
            boolean mainBizAvailable = OfflineCache.get().isUpToDate(this.context, useBizid);
            if (mainBizAvailable) {
                transedUrl = this.srcUrl;
            } else if (!OfflineManager.sConfig.fallbackEnable) {
                transedUrl = this.srcUrl;
            } else {
                if (businessIds.size() > 1) {
                    // Ids after the first are kept, in list order, only if OfflineCache reports
                    // them up to date; filterBids may keep only these ids.
                    for (int j = 1; j < businessIds.size(); j++) {
                        String businessId = businessIds.get(j);
                        if (OfflineCache.get().isUpToDate(this.context, businessIds.get(j))) {
                            fallbackBusinessIds.add(businessId);
                        }
                    }
                }
                fallbackBaseUrl = OfflineSp.getInstance().getFallbackBaseUrl(useBizid);
                if (TextUtils.isEmpty(fallbackBaseUrl)) {
                    transedUrl = this.srcUrl;
                } else {
                    String mainPath = buildMainPath(useBizid, fallbackBusinessIds, this.srcUrl);
                    OfflineLog.logDebug("[ak_debug_fallback] transUrl(), mainPath: " + mainPath);
                    if (TextUtils.isEmpty(mainPath)) {
                        transedUrl = this.srcUrl;
                    } else if (fallbackBaseUrl.endsWith("/")) {
                        transedUrl = fallbackBaseUrl + mainPath;
                    } else {
                        transedUrl = fallbackBaseUrl + "/" + mainPath;
                    }
                }
            }
            OfflineLog.logDebug("[ak_debug_fallback] transUrl(), fallbackBaseUrl: " + fallbackBaseUrl + "\nfallbackEnable: " + OfflineManager.sConfig.fallbackEnable + "\nmainBid: " + useBizid + "\nmainBizAvailiable: " + mainBizAvailable + "\nsrcUrl: " + this.srcUrl + "\ntransedUrl: " + transedUrl);
            this.callback.onUrlTransed(transedUrl);
        }
    }

    /**
     * Returns an empty string for an empty srcUrl, which transUrl treats as no path and so keeps
     * srcUrl.
     */
    public String buildMainPath(String mainBid, List<String> fallbackBizIds, String srcUrl) {
        String mainUrl = OfflineSp.getInstance().getFallBackMainUrl(mainBid);
        OfflineLog.logDebug("get mainPath for : " + mainBid + " : " + mainUrl);
        if (TextUtils.isEmpty(srcUrl)) {
            return "";
        }
        boolean isContainsTmfvHost = containsTmfvHost(srcUrl);
        if (isContainsTmfvHost) {
            // Only the exact text "&isTMFVHost=true" is removed, whereas containsTmfvHost matches
            // "isTMFVHost" anywhere.
            srcUrl = srcUrl.replace("&isTMFVHost=true", "");
            OfflineLog.logDebug("after remove isTMFVHost " + srcUrl);
        }
        UrlParser.ParsedUrl urlParsedUrl = UrlParser.parse(srcUrl);
        String query = urlParsedUrl.query;
        // A URL without a query is rebuilt with no bid filtering.
        if (query != null) {
            urlParsedUrl.query = filterBids(query, fallbackBizIds);
        }
        if (isContainsTmfvHost) {
            // drop everything up to the first '/'
            String str = urlParsedUrl.toString();
            // If the rebuilt string has no '/', indexOf returns -1 and the whole string is
            // returned.
            return str.substring(str.indexOf("/") + 1);
        }
        return urlParsedUrl.toString();
    }

    private boolean containsTmfvHost(String srcUrl) {
        return srcUrl.contains("isTMFVHost");
    }

    /**
     * Rebuilds the query: "_bids" keeps only the ids in selectedBids, "_bid" parameters are dropped.
     */
    private String filterBids(String query, List<String> selectedBids) {
        // Example with selectedBids [b]: "x=1&_bids=a+b+c&_bid=z&y=2" splits into four parts.
        // Splitting "_bids=a+b+c" on '+' gives ["_bids=a", "b", "c"], and index 0 is skipped, so
        // only "b" survives as "_bids=b". Because "_bid=z" is dropped, the result is
        // "x=1&_bids=b&y=2".
        StringBuilder result = new StringBuilder();
        String[] qs = query.split("&");
        int i = 0;
        while (i < qs.length) {
            String q = qs[i];
            // Tested before the "_bid" prefix, because every "_bids" parameter also starts with
            // "_bid".
            if (q.startsWith("_bids")) {
                String[] qBidsArr = q.split("\\+");
                boolean noValidBids = true;
                if (qBidsArr.length >= 2) {
                    for (int j = 0; j < qBidsArr.length; j++) {
                        if (j != 0 && selectedBids.contains(qBidsArr[j])) {
                            if (noValidBids) {
                                result.append("_bids");
                                result.append("=");
                            } else {
                                result.append("+");
                            }
                            result.append(qBidsArr[j]);
                            noValidBids = false;
                        }
                    }
                }
                // A "_bids" part with no surviving id adds nothing, not even a separator.
                if (i != qs.length - 1 && !noValidBids) {
                    result.append("&");
                }
            } else if (!q.startsWith("_bid")) {
                result.append(q);
                if (i != qs.length - 1) {
                    result.append("&");
                }
            }
            i++;
        }
        return result.toString();
    }
}
