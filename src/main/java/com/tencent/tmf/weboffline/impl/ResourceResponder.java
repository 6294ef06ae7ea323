/*
 * Maps a web request URL to a file inside an installed offline package and wraps it as a WebView
 * response. interceptRequest tries each candidate bid in turn and returns the first hit.
 * getResponse resolves the package directory and relative path through OfflineData, picks a MIME
 * type from the file extension and opens the file. Any failed step yields null.
 */
package com.tencent.tmf.weboffline.impl;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import cytenex.OfflineLog;

import com.tencent.tmf.weboffline.api.entitiy.TMFWebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashSet;

public class ResourceResponder {
	public static TMFWebResourceResponse interceptRequest(Context context,
			String url, HashSet<String> bids) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Only http and https URLs qualify, since both start with http.
		if (!url.startsWith("http")) {
			return null;
		}
		if (bids == null) {
			return null;
		}
		OfflineLog.logInfo("[ak_debug_p] shouldInterceptRequestExt(), bids: "	+ bids.toString());
		// HashSet order is unspecified, so when two bids hold the same path, which one serves it
		// is not fixed.
		for (String bid : bids) {
			TMFWebResourceResponse offlineResponse = getResponse(
					context, bid, url);
			if (offlineResponse != null) {
				OfflineLog.logInfo(
						"[ak_debug_p] shouldInterceptRequestExt(),  offline resource found，bid: "
								+ bid + " url: " + url);
				return offlineResponse;
			}
		}
		return null;
	}

	static TMFWebResourceResponse getResponse(Context context, String bid,
			String url) {
		if ((TextUtils.isEmpty(bid)) || (TextUtils.isEmpty(url))
				|| (!url.startsWith("http"))) {
			OfflineLog.logWarn("getResponse(), illegal argument, businessId: "
					+ bid + " url: " + url);
			return null;
		}
		String bizDir = OfflineData.getInstance().getBizDir(context, bid);
		if (TextUtils.isEmpty(bizDir)) {
			return null;
		}
		String filePath = OfflineData.getInstance().getFilePath(url);

		if (TextUtils.isEmpty(filePath)) {
			return null;
		}

		// Example: bizDir /data/offline/abc with filePath js/app.js gives
		// /data/offline/abc/js/app.js.
		String localFilePath = bizDir + "/" + filePath;

		File localFile = new File(localFilePath);
		if (!localFile.exists()) {
			return null;
		}
		String mimeType = "text/html";
		if (filePath.endsWith(".css")) {
			mimeType = "text/css";
		} else if (filePath.endsWith(".js")) {
			mimeType = "application/x-javascript";
		} else if ((filePath.endsWith(".jpg")) || (filePath.endsWith(".gif"))
				|| (filePath.endsWith(".png")) || (filePath.endsWith(".jpeg"))
				|| (filePath.endsWith(".bmp"))) {
			mimeType = "image/*";
		} else if (filePath.endsWith(".svg")) {
			mimeType = "image/svg+xml";
		} else if (filePath.endsWith(".eot")) {
			mimeType = "application/vnd.ms-fontobject";
		} else if (filePath.endsWith(".ttf")) {
			mimeType = "application/x-font-ttf";
		} else if (filePath.endsWith(".woff")) {
			mimeType = "application/font-woff";
		} else if (filePath.endsWith(".woff2")) {
			mimeType = "application/font-woff2";
		} else if (filePath.endsWith(".pdf")) {
			mimeType = "application/pdf";
		} else if ((filePath.endsWith(".doc")) || (filePath.endsWith(".docx"))) {
			mimeType = "application/msword";
		} else if (filePath.endsWith(".ppt")) {
			mimeType = "application/vnd.ms-powerpoint";
		} else if ((filePath.endsWith(".xlsx")) || (filePath.endsWith(".xla"))
				|| (filePath.endsWith(".xlc")) || (filePath.endsWith(".xlm"))
				|| (filePath.endsWith(".xls")) || (filePath.endsWith(".xlt"))
				|| (filePath.endsWith(".xlw"))) {
			mimeType = "application/vnd.ms-excel";
		}
		// Every response declares utf-8, binary files included.
		String encoding = "utf-8";

		FileInputStream inputStream;
		try {
			inputStream = new FileInputStream(localFilePath);
		} catch (FileNotFoundException e) {
			OfflineLog.logWarn("getResponse get local file fail:" + filePath);
			return null;
		}
		// The open stream is handed to WebResourceResponse for reading, and nothing here closes
		// it.
		WebResourceResponse response = new WebResourceResponse(mimeType, encoding,
				inputStream);

		return new TMFWebResourceResponse(response, localFilePath);
	}
}
