package com.tencent.tmf.weboffline.impl;

import android.content.Context;
import android.text.TextUtils;

import cytenex.FileUtils2;
import cytenex.OfflineLog;
import cytenex.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide map from bid to the latest UpdateInfo added. A later add for the same bid replaces
 * the earlier one.
 */
public class OfflineCache {
	private Map<String, UpdateInfo> latestUpdates = new HashMap();

	public static OfflineCache get() {
		return InstanceHolder.INSTANCE;
	}

	public synchronized void add(UpdateInfo paramUpdateInfo) {
		if (paramUpdateInfo == null) {
			return;
		}
		OfflineLog.logDebug("add {}", new Object[] { paramUpdateInfo.bid });
		this.latestUpdates.put(paramUpdateInfo.bid, paramUpdateInfo);
	}

	/**
	 * Returns true when no latest info is recorded for the bid, so a bid that was never checked
	 * still counts as current.
	 */
	public synchronized boolean isUpToDate(Context paramContext,
			String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			return false;
		}
		UpdateInfo localUpdateInfo = (UpdateInfo) this.latestUpdates
				.get(paramString);
		if (localUpdateInfo == null) {
			OfflineLog.logDebug("not find latest {}", paramString);
			return true;
		}
		String str1 = OfflineData.getInstance().getBizDir(paramContext,
				paramString);
		if (TextUtils.isEmpty(str1)) {
			return false;
		}
		JSONObject localJSONObject = OfflineData.getInstance().getConfig(
				paramContext, paramString);
		if (localJSONObject != null) {
			long l = localJSONObject.optLong("expired", 0L);
			// expired is compared with currentTimeMillis, so it is in epoch milliseconds; 0 or
			// less means no expiry. An expired bid directory is deleted and reported as not
			// current.
			if ((l > 0L) && (System.currentTimeMillis() > l)) {
				FileUtils2.deleteFile(str1, false);
				OfflineLog.logInfo("delete expired bid={} {}", paramString, str1);
			} else {
				int i = localJSONObject.optInt("version", 0);
				// Only an exact match counts. A local version that differs in either direction
				// returns false.
				boolean bool = localUpdateInfo.version == i;
				if (bool) {
					OfflineLog.logDebug("{} is latest update", paramString);
				} else {
					OfflineLog.logDebug("{} is not latest update", paramString);
				}
				return bool;
			}
		}
		return false;
	}

	private OfflineCache() {
	}

	/**
	 * The holder class creates the singleton on the first get() call, under the JVM's
	 * class-initialisation lock.
	 */
	public static final class InstanceHolder {
		public static final OfflineCache INSTANCE = new OfflineCache();
	}
}
