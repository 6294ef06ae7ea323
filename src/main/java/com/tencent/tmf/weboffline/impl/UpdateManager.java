/*
 * Coordinates update checks, package downloads and offline resource interception for one context
 * and config. The public check methods funnel into checkOfflinePkgs, which hands the package list
 * to UpdateChecker. Its result is posted to the caller's callback on the main thread and then
 * passed, on OfflineExecutor, to downloadUpdates, which starts one PackageDownloader per package
 * and reports each outcome to TaskReporter and the callback. shouldInterceptRequest consults
 * OfflineCache and serves files through ResourceResponder using the shared upToDateBids set.
 */
package com.tencent.tmf.weboffline.impl;

import android.content.Context;

import cytenex.BidParser;
import cytenex.BusinessThreadPool;
import cytenex.OfflineExecutor;
import cytenex.OfflineLog;
import cytenex.PackageDownloader;
import cytenex.TaskExtInfo;
import cytenex.TaskReport;
import cytenex.TaskReporter;
import cytenex.UpdateCheckCallback;
import cytenex.UpdateChecker;
import cytenex.UpdateInfo;
import cytenex.UpdateListener;

import com.tencent.tmf.shark.api.SharkExtra;
import com.tencent.tmf.weboffline.api.OfflineConfig;
import com.tencent.tmf.weboffline.api.SimpleCallback;
import com.tencent.tmf.weboffline.api.callback.DefaultUpdateCallback;
import com.tencent.tmf.weboffline.api.callback.IOfflineUpdateCallback;
import com.tencent.tmf.weboffline.api.entitiy.DownloadInfo;
import com.tencent.tmf.weboffline.api.entitiy.OfflinePkg;
import com.tencent.tmf.weboffline.api.entitiy.ProgressEntity;
import com.tencent.tmf.weboffline.api.entitiy.TMFWebResourceResponse;
import com.tencent.tmf.weboffline.api.entitiy.UpdateEntity;
import com.tencent.tmf.weboffline.api.entitiy.UpdateSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UpdateManager {
	Context context;
	OfflineConfig config;
	/**
	 * Holds the bids that have passed OfflineCache.isUpToDate, guarded by its own monitor. Only
	 * additions are shown, so a bid stays eligible for interception for this manager's lifetime.
	 */
	private final HashSet<String> upToDateBids = new HashSet();

	public UpdateManager(Context context, OfflineConfig config) {
		this.context = context;
		this.config = config;
	}

	public void checkUpdateByUrl(String url, UpdateSetting setting,
			final IOfflineUpdateCallback callback) {
		OfflineLog.logDebug("checkUpdateByUrl urk={}", url);
		List<String> bids = BidParser.parseBids(url);
		if ((bids == null) || (bids.isEmpty())) {
			OfflineLog.logInfo("checkUpdateByUrl , without bid in url={}", url);
			// The callback receives result code 15 when the URL names no bid.
			notifyUpdateResult(15, null, callback);
		} else {
		    checkLatestUpdateBids(bids, setting, null, callback);
		}
	}

	public TMFWebResourceResponse shouldInterceptRequest(String url) {
		// The timing covers both the bid checks and the file lookup, and is logged whether or not
		// a file was found.
		long startTime = System.currentTimeMillis();
		List<String> bids = BidParser.parseBids(url);
		if (!bids.isEmpty()) {
			// Each of this URL's bids is checked against OfflineCache and added if it passes,
			// while bids added for earlier URLs stay in the set.
			synchronized (this.upToDateBids) {
				for (String bid : bids) {
					if (OfflineCache.get().isUpToDate(this.context, bid)) {
						this.upToDateBids.add(bid);
					}
				}
			}
		}
		TMFWebResourceResponse resp;
		// Interception runs over the whole set, not just this URL's bids. It holds the lock so
		// another thread cannot add to the HashSet mid-iteration, which would throw
		// ConcurrentModificationException.
		synchronized (this.upToDateBids) {
			resp = ResourceResponder.interceptRequest(this.context, url,
					this.upToDateBids);
		}
		long cost = System.currentTimeMillis() - startTime;
		if (resp != null) {
			OfflineLog.logInfo(
					"shouldInterceptRequest, cost={}, use offline resource， url={}",
					cost, url);
		} else {
			OfflineLog.logInfo(
					"shouldInterceptRequest, cost={}, no offline resource， url={}",
					cost, url);
		}
		return resp;
	}

	public void checkOfflinePkgs(List<OfflinePkg> offlinePkgs,
			UpdateSetting updateSetting, TaskExtInfo taskExtInfo,
			final IOfflineUpdateCallback callback) {
		// A null list or a missing shark config returns without calling the callback at all.
		if (offlinePkgs == null) {
			OfflineLog.logWarn("checkUpdate offlinePkgs is null");
			return;
		}
		if (this.config.shark == null) {
			OfflineLog.logDebug("sConfig.shark must not be null");
			return;
		}

		// A null setting becomes a default one, which reads OfflineManager.sConfig.
		final UpdateSetting setting = updateSetting == null ? new UpdateSetting() : updateSetting;
		UpdateChecker.getInstance().scheduleCheckUpdate(context, offlinePkgs, setting, taskExtInfo, new UpdateCheckCallback() {
			@Override
			public void onCheckResult(final int code, final List<UpdateInfo> list,
			        final Map<String, Long> fileLengths,
			        final SharkExtra extra) {
                OfflineLog.logDebug("check update result, checkCode={}",	code);
                if (list != null) {
                    for (UpdateInfo info : list) {
                        OfflineLog.logDebug("check update result, info={}", info.toString());
                        OfflineLog.logInfo(
                                "check update result, bid={} {} {}",
                                info.bid, info.md5, info.version);
                    }
                }
                // The check result is posted to the callback first, and downloading then runs on
                // OfflineExecutor so this check callback is not held up by downloads.
                notifyUpdateResult(code, list, callback);
                OfflineExecutor.getInstance().execute(
                        new Runnable() {
                            public void run() {
                                downloadUpdates(code, list, fileLengths, setting,
                                        extra, callback);
                            }
                        });
			}
		});
	}

	public void checkLatestUpdate(String id, UpdateSetting updateSetting,
			IOfflineUpdateCallback updateCallback) {
		if (id == null) {
			OfflineLog.logWarn("checkLatestUpdate bid is null");
			return;
		}
		List<String> ids = new ArrayList(1);
		ids.add(id);
		checkLatestUpdateBids(ids, updateSetting, null, updateCallback);
	}

	public void checkLatestUpdateBids(List<String> ids, UpdateSetting updateSetting,
			TaskExtInfo taskExtInfo,
			IOfflineUpdateCallback updateCallback) {
		if (ids == null) {
			OfflineLog.logWarn("checkLatestUpdate bids is null");
			return;
		}
		List<OfflinePkg> offlinePkgs = new ArrayList<>();
		for (String bid : ids) {
			// Each bid gets target version 0, the same as OfflinePkg's one-argument constructor.
			offlinePkgs.add(new OfflinePkg(bid, 0));
		}
		checkOfflinePkgs(offlinePkgs, updateSetting, taskExtInfo, updateCallback);
	}

	/**
	 * Passes an empty list, not null, so the null guard in checkOfflinePkgs passes; what an empty
	 * list asks of UpdateChecker is decided there.
	 */
	public void checkAllUpdate(UpdateSetting updateSetting, IOfflineUpdateCallback updateCallback) {
		List<OfflinePkg> offlinePkgs = new ArrayList<>();
		checkOfflinePkgs(offlinePkgs, updateSetting, null, updateCallback);
	}

	/**
	 * Downloads the packages of a check result when an update is available (code 10).
	 */
	final void downloadUpdates(final int code, final List<UpdateInfo> list,
			final Map<String, Long> fileLengths,
			final UpdateSetting setting, final SharkExtra extra,
			final IOfflineUpdateCallback callback) {
		// Also a no-op when the caller set isDownload to false.
		if (code != 10 || !setting.isDownload) {
			return;
		}
		if ((list == null) || (list.size() == 0)) {
			OfflineLog.logInfo("updateInfoList is empty");
			return;
		}

		for (int i = 0; i < list.size(); ++i) {
			final UpdateInfo updateInfo = (UpdateInfo) list.get(i);
			final String bid = updateInfo.bid;
			// A package already present at this version is not downloaded. It is reported as a
			// successful update with code 0, and the callback gets downloadFinish with code 0.
			if (OfflineData.getInstance().isExistBid(context, updateInfo.bid,	updateInfo.version)) {
				OfflineLog.logInfo("beforeDownload, local has bid={} version={}",
						updateInfo.bid, updateInfo.version);
				TaskReport report = new TaskReport(updateInfo.taskId, 0L,
						updateInfo.seqno, 0, extra, bid, null);
				TaskReporter.getInstance().reportUpdate(report);
				notifyDownloadFinish(0, bid, "beforeDownload, local exist, not need download", callback);
				continue;
			}
			final long fileLen;
			// The expected size comes from the check result, or is 0 when the map has no entry for
			// this bid.
			if ((fileLengths != null) && (fileLengths.containsKey(bid))) {
				long sum = fileLengths.get(bid).longValue();
				fileLen = sum;
			}else{
				fileLen = 0L;
			}

			if (updateInfo != null) {
			    OfflineLog.logInfo("download updateinfo bid{} md5 {} url {},{}",
                        updateInfo.bid, updateInfo.md5, updateInfo.url, updateInfo.toString());
			}

			// Each package gets its own downloader, and every listener event for it reports with
			// this updateInfo's taskId and seqno.
			new PackageDownloader(context).download2(updateInfo, fileLen, new UpdateListener() {
					@Override
					public void onUpdateError(String nbid, String domain,
							int errorCode, String errorStr) {
						// The report gets the mapped code while the callback gets the raw
						// errorCode. For example, errorCode 3 reports 33 but the callback sees 3.
						int code = mapErrorCode(errorCode);
						TaskReport report = new TaskReport(updateInfo.taskId, 0L,
								updateInfo.seqno, code, extra, nbid, null);
						TaskReporter.getInstance().reportUpdate(report);
						notifyDownloadFinish(errorCode, nbid, errorStr, callback);
					}

					// Codes 1 to 6 map to 35, 36, 33, 39, 40 and 38 in order. Code 7 leaves the
					// switch and returns 6, and any other code, such as 99, returns 31.
					private int mapErrorCode(int code) {
						switch (code) {
						default:
							return 31;
						case 1:
							return 35;
						case 2:
							return 36;
						case 3:
							return 33;
						case 4:
							return 39;
						case 5:
							return 40;
						case 6:
							return 38;
						case 7:
						}
						return 6;
					}

					// Final success for a package: it is reported as an update result and
					// delivered to the callback as downloadFinish with code 0 and an empty
					// message.
					@Override
					public void onUpdateSuccess(String nbid, String domain) {
						TaskReport report = new TaskReport(updateInfo.taskId, 0L,
								updateInfo.seqno, 0, extra, nbid, null);
						TaskReporter.getInstance().reportUpdate(report);
						notifyDownloadFinish(0, nbid, "", callback);
					}

					// Download completion is only reported to TaskReporter and sends no
					// downloadFinish; that waits for onUpdateSuccess or an error.
					@Override
					public void onDownloadSuccess(String nbid, String domain) {
						TaskReport report = new TaskReport(updateInfo.taskId, 0L,
								updateInfo.seqno, 0, extra, nbid, null);
						TaskReporter.getInstance().reportDownload(report);
					}

					@Override
					public void onDownloadProgress(String nbid, String domain,
							int percentage, long dataLength) {
						notifyDownloadProgress(nbid, percentage, dataLength, callback);
					}

					// Download failures go to reportDownload, whereas onUpdateError uses
					// reportUpdate; both map codes the same way.
					@Override
					public void onDownloadError(String nbid, String domain,
							int errorCode, String errorStr) {
						int code = mapErrorCode(errorCode);
						TaskReport report = new TaskReport(updateInfo.taskId, 0L,
								updateInfo.seqno, code, extra, nbid, null);
						TaskReporter.getInstance().reportDownload(report);
						notifyDownloadFinish(errorCode, nbid, errorStr, callback);
					}
				});
		}
	}

	/**
	 * An entity list is built only for code 10, and it is empty when list is null. Every other
	 * code reaches the callback with a null list. Delivery is posted to the main thread.
	 */
	private void notifyUpdateResult(final int code, final List<UpdateInfo> list,
			final IOfflineUpdateCallback callback) {
		if (callback == null) {
			return;
		}
		OfflineExecutor.getInstance().postToMainThread(new Runnable() {
			public void run() {
				List<UpdateEntity> Entitys = null;
				if (code == 10) {
					Entitys = new ArrayList();
					if (list != null) {
						for (UpdateInfo info : list) {
							Entitys.add(new UpdateEntity(info));
						}
					}
				}
				if (callback != null) {
					callback.update(code, Entitys);
				}
			}
		});
	}

	/**
	 * Progress events move to the main thread, with one post per event.
	 */
	private void notifyDownloadProgress(final String bid, final int percentage,
			final long dataLength, final IOfflineUpdateCallback callback) {
		if (callback == null) {
			return;
		}
		OfflineExecutor.getInstance().postToMainThread(new Runnable() {
			public void run() {
				if (callback != null)
					callback.downloadProgress(new ProgressEntity(bid,
							percentage, dataLength));
			}
		});
	}

	/**
	 * Wraps code, bid and message in a DownloadInfo and delivers it on the main thread.
	 */
	private void notifyDownloadFinish(final int code, final String bid,
			final String message, final IOfflineUpdateCallback callback) {
		if (callback == null) {
			return;
		}
		OfflineExecutor.getInstance().postToMainThread(new Runnable() {
			public void run() {
				if (callback != null)
					callback.downloadFinish(new DownloadInfo(code, bid, message));
			}
		});
	}


	/**
	 * The callback runs on the main thread. It gets the original url when the URL names no bid,
	 * and otherwise the UrlTransformer result.
	 */
	public void loadUrlAsync(final String url,
			final SimpleCallback<String> callback) {
		OfflineLog.logInfo("loadUrlAsync, url={} isCheckUpdateOnLoadUrl={}", url,	this.config.isCheckUpdateOnLoadUrl());
		// URL parsing and transformation run on a shared handler thread so the caller is not
		// blocked.
		BusinessThreadPool.getThread("RealTime_HandlerThread").post(new Runnable() {
			@Override
			public void run() {
				// 判断是否是离线包的链接
				final List<String> bids = BidParser.parseBids(url);
				if (bids.isEmpty()) {
					OfflineExecutor.getInstance().postToMainThread(new Runnable() {
						public void run() {
							if (callback != null) {
								callback.callback(url);
							}
						}
					});
				} else {
					new UrlTransformer(context, url, new UrlTransformer.UrlCallback() {
						@Override
						public void onUrlTransed(final String transedUrl) {
							OfflineExecutor.getInstance().postToMainThread(new Runnable() {
								public void run() {
									if (callback != null) {
										callback.callback(transedUrl);
									}
								}
							});
						}
					}).transUrl(bids);

					// With isCheckUpdateOnLoadUrl set, a check also starts for the URL's bids with
					// ignoreDelay false. DefaultUpdateCallback only logs its outcome, and the
					// check runs alongside the URL transform rather than before it.
					if ((config != null) && (config.isCheckUpdateOnLoadUrl())) {
						UpdateSetting setting = new UpdateSetting();
						setting.ignoreDelay = false;
						checkUpdateByUrl(url, setting,
										new DefaultUpdateCallback());
					}
				}
			}
		});
	}
}
