/*
 * Mutable options for one update check and download. UpdateManager reads isDownload to decide
 * whether to download after a check, and sets ignoreDelay to false for checks that a page load
 * starts.
 */
package com.tencent.tmf.weboffline.api.entitiy;

import com.tencent.tmf.weboffline.api.OfflineManager;

public class UpdateSetting {
	public boolean isDownload = true;
	public boolean ignoreFreqLimit = false;
	public boolean downloadOnlyInWiFi = false;
	public boolean fromPush = false;
	public boolean deleteOldBizBeforeDownload = false;
	public boolean ignoreDelay = true; // 忽略检查延时

	@Deprecated
	public long delayDownloadMillis = 0L;

	public UpdateSetting() {
		// OfflineManager.sConfig must be set first, because a null config throws
		// NullPointerException here.
		this.deleteOldBizBeforeDownload = OfflineManager.sConfig.deleteOldBizBeforeDownload;
	}

	@Override
	public String toString() {
		return "UpdateSetting{" + "isDownload=" + this.isDownload + ", ignoreFreqLimit=" + this.ignoreFreqLimit + ", downloadOnlyInWiFi=" + this.downloadOnlyInWiFi + ", fromPush=" + this.fromPush + ", delayDownloadMillis=" + this.delayDownloadMillis + '}';
	}
}
