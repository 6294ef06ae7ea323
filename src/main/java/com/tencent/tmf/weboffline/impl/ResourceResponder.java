package com.tencent.tmf.weboffline.impl;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import cytenex.OfflineLog;

import com.tencent.tmf.weboffline.api.entitiy.TMFWebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;

public class ResourceResponder {
	static {
		new HashMap<>();
		new HashMap<>();
	}

	/**
	 * Returns the first match in the set's iteration order. HashSet order is unspecified, so when
	 * several bids hold the same path, which bid serves the request is not fixed.
	 */
	public static TMFWebResourceResponse interceptRequest(Context context,
			String paramString, HashSet<String> bids) {
		if (TextUtils.isEmpty(paramString)) {
			return null;
		}
		// This prefix check also admits https URLs.
		if (!paramString.startsWith("http")) {
			return null;
		}
		if (bids == null) {
			return null;
		}
		OfflineLog.logInfo("[ak_debug_p] shouldInterceptRequestExt(), bids: "	+ bids.toString());
		for (String bid : bids) {
			TMFWebResourceResponse localTMFWebResourceResponse = getResponse2(
					context, bid, paramString);
			if (localTMFWebResourceResponse != null) {
				OfflineLog.logInfo(
						"[ak_debug_p] shouldInterceptRequestExt(),  offline resource found，bid: "
								+ bid + " url: " + paramString);
				return localTMFWebResourceResponse;
			}
		}
		return null;
	}

	static TMFWebResourceResponse getResponse2(Context context, String bid,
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

		// The file path is the bid directory joined with the path derived from the URL. Both parts
		// must be non-empty.
		String localFilePath = bizDir + "/" + filePath;

		File localFile = new File(localFilePath);
		// The file can disappear between exists() and the open below. That case also returns null.
		if (!localFile.exists()) {
			return null;
		}
		// The MIME type is chosen by file extension only. Unmatched extensions default to
		// text/html.
		String str5 = "text/html";
		if (filePath.endsWith(".css")) {
			str5 = "text/css";
		} else if (filePath.endsWith(".js")) {
			str5 = "application/x-javascript";
		} else if ((filePath.endsWith(".jpg")) || (filePath.endsWith(".gif"))
				|| (filePath.endsWith(".png")) || (filePath.endsWith(".jpeg"))
				|| (filePath.endsWith(".bmp"))) {
			str5 = "image/*";
		} else if (filePath.endsWith(".svg")) {
			str5 = "image/svg+xml";
		} else if (filePath.endsWith(".eot")) {
			str5 = "application/vnd.ms-fontobject";
		} else if (filePath.endsWith(".ttf")) {
			str5 = "application/x-font-ttf";
		} else if (filePath.endsWith(".woff")) {
			// endsWith(".woff") is false for ".woff2", so the order of these two checks does not
			// matter.
			str5 = "application/font-woff";
		} else if (filePath.endsWith(".woff2")) {
			str5 = "application/font-woff2";
		} else if (filePath.endsWith(".pdf")) {
			str5 = "application/pdf";
		} else if ((filePath.endsWith(".doc")) || (filePath.endsWith(".docx"))) {
			str5 = "application/msword";
		} else if (filePath.endsWith(".ppt")) {
			str5 = "application/vnd.ms-powerpoint";
		} else if ((filePath.endsWith(".xlsx")) || (filePath.endsWith(".xla"))
				|| (filePath.endsWith(".xlc")) || (filePath.endsWith(".xlm"))
				|| (filePath.endsWith(".xls")) || (filePath.endsWith(".xlt"))
				|| (filePath.endsWith(".xlw"))) {
			str5 = "application/vnd.ms-excel";
		}
		// Every file is declared utf-8, binary files included.
		String encoding = "utf-8";

		FileInputStream localFileInputStream;
		try {
			// The stream passes to WebResourceResponse and is not closed here. Closing it falls to
			// whoever reads the response.
			localFileInputStream = new FileInputStream(localFilePath);
		} catch (FileNotFoundException localFileNotFoundException) {
			OfflineLog.logWarn("getResponse get local file fail:" + filePath);
			return null;
		}
		WebResourceResponse response = new WebResourceResponse(str5, encoding,
				localFileInputStream);

		TMFWebResourceResponse localTMFWebResourceResponse = new TMFWebResourceResponse(
				response, localFilePath);
		return localTMFWebResourceResponse;
	}
}
