/*
 * Process-wide record of the newest UpdateInfo seen per bid, used to decide whether a package's
 * installed files may be served. add replaces any earlier entry for the same bid. isUpToDate
 * compares that entry with the installed config's version and deletes expired packages on the way.
 * Both methods lock the same singleton.
 */
package com.tencent.tmf.weboffline.impl;

import android.content.Context;
import android.text.TextUtils;

import cytenex.FileUtils;
import cytenex.OfflineLog;
import cytenex.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OfflineCache {
	private Map<String, UpdateInfo> latestUpdates = new HashMap<>();

	public static OfflineCache get() {
		return InstanceHolder.INSTANCE;
	}

	public synchronized void add(UpdateInfo updateInfo) {
		if (updateInfo == null) {
			return;
		}
		OfflineLog.logDebug("add {}", updateInfo.bid);
		this.latestUpdates.put(updateInfo.bid, updateInfo);
	}

	public synchronized boolean isUpToDate(Context context, String bid) {
		if (TextUtils.isEmpty(bid)) {
			return false;
		}
		UpdateInfo latest = this.latestUpdates.get(bid);
		if (latest == null) {
			OfflineLog.logDebug("not find latest {}", bid);
			// No check result is recorded for this bid yet, so the installed copy is accepted as
			// current.
			return true;
		}
		String bizDir = OfflineData.getInstance().getBizDir(context, bid);
		if (TextUtils.isEmpty(bizDir)) {
			return false;
		}
		JSONObject config = OfflineData.getInstance().getConfig(context, bid);
		if (config != null) {
			long expired = config.optLong("expired", 0L);
			// expired is compared with wall-clock milliseconds, and 0 or a missing key means no
			// expiry. An expired package is deleted and reported as not up to date.
			if ((expired > 0L) && (System.currentTimeMillis() > expired)) {
				FileUtils.deleteFile(bizDir, false);
				OfflineLog.logInfo("delete expired bid={} {}", bid, bizDir);
			} else {
				int version = config.optInt("version", 0);
				// Example: latest version 5 against installed version 5 gives true, while an
				// installed config without a version reads as 0.
				boolean isLatest = latest.version == version;
				if (isLatest) {
					OfflineLog.logDebug("{} is latest update", bid);
				} else {
					OfflineLog.logDebug("{} is not latest update", bid);
				}
				return isLatest;
			}
		}
		return false;
	}

	private OfflineCache() {
	}

	public static final class InstanceHolder {
		public static final OfflineCache INSTANCE = new OfflineCache();
	}
}
