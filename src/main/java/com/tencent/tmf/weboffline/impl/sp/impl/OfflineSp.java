/*
 * Keeps offline-package bookkeeping in one shared-preferences store: per-bid last update and last
 * check times, per-bid fallback main URL, base URL and root directory, plus a global last check
 * time and the stored app version. Every per-bid key is a fixed prefix joined directly to the bid,
 * so each bid gets its own entry under each prefix. One lazily created instance holds both the
 * preferences and a single editor, and all writes go through the BaseSharedPrefs helpers with that
 * editor. Reads return 0L or an empty string when a key was never written.
 */
package com.tencent.tmf.weboffline.impl.sp.impl;

import android.content.Context;

import cytenex.BaseSharedPrefs;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.api.entitiy.OfflinePkg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineSp extends BaseSharedPrefs {

    public static final String FILE_NAME = "wo_che_upd";
    private static volatile OfflineSp sInstance = null;

    /**
     * OfflineManager.sAppContext must already be set, since its package name prefixes the file
     * name; a null context throws here.
     */
    private OfflineSp() {
        Context context = OfflineManager.sAppContext;
        mSharedPreferences = TMFBaseCompact.getStorageContext(TMFBaseCompact.getShark()).getSharedPreference(context.getPackageName() + "." + FILE_NAME);
        mEditor = mSharedPreferences.edit();
    }

    public static OfflineSp getInstance() {
        // Checking and creating both happen while holding the class lock, so concurrent first
        // calls still build only one instance.
        synchronized (OfflineSp.class) {
            if (sInstance == null) {
                synchronized (OfflineSp.class) {
                    if (sInstance == null) {
                        sInstance = new OfflineSp();
                    }
                }
            }
            return sInstance;
        }
    }


    public void clearAll() {
        super.clear(mEditor);
    }

    /**
     * Stores the current wall-clock time in milliseconds; the getter returns 0 for a bid that was
     * never stored.
     */
    public void putOfflineLastUpdateTime(String bid) {
        super.putLong(mEditor, "last_update_time_" + bid, System.currentTimeMillis());
    }

    public long getOfflineLastUpdateTime(String bid) {
        return super.getLong(mSharedPreferences, "last_update_time_" + bid, 0L);
    }


    public void putFallBackMainUrl(String bid, String configUrl) {
        super.putString(mEditor, "fb_info_mp_" + bid, configUrl);
    }


    public String getFallBackMainUrl(String bid) {
        return super.getString(mSharedPreferences, "fb_info_mp_" + bid, "");
    }

    public void putFallbackBaseUrl(String bid, String baseUrl) {
        super.putString(mEditor, "fb_info_bu_" + bid, baseUrl);
    }

    public String getFallbackBaseUrl(String bid) {
        return super.getString(mSharedPreferences, "fb_info_bu_" + bid, "");
    }

    public void removeFallbackBaseUrl(String bid) {
        super.remove(mEditor, "fb_info_bu_" + bid);
    }

    public void putFallBackRootDir(String bid, String rootDir) {
        super.putString(mEditor, "fb_info_root_" + bid, rootDir);
    }

    public String getFallBackRootDir(String bid) {
        return super.getString(mSharedPreferences, "fb_info_root_" + bid, "");
    }

    /**
     * Uses a key without a bid suffix, so it never collides with the per-bid last_check_time_
     * entries.
     */
    public long getAllOfflineLastCheckTime() {
        return super.getLong(mSharedPreferences, "fake_bid_forall", 0L);
    }

    public void putAlltOfflineLastCheckTime() {
        super.putLong(mEditor, "fake_bid_forall", System.currentTimeMillis());
    }

    public void putOfflineLastCheckTime(String bid) {
        super.putLong(mEditor, "last_check_time_" + bid, System.currentTimeMillis());
    }


    public long getOfflineLastCheckTime(String bid) {
        return super.getLong(mSharedPreferences, "last_check_time_" + bid, 0L);
    }

    /**
     * Unlike the getter, this tells an unset key apart from one that holds 0.
     */
    public boolean hasOfflineLastCheckTime(String bid) {
        return super.contains(mSharedPreferences, "last_check_time_" + bid);
    }

    public void putAppVersion(String appVersion) {
        super.putString(mEditor, "a_ver", appVersion);
    }

    public String getAppVersion() {
        return super.getString(mSharedPreferences, "a_ver", "");
    }

    /**
     * Stamps every listed bid with one shared timestamp in a single putMap call, and a null or
     * empty list writes nothing. For bids "a" and "b" the map holds last_check_time_a and
     * last_check_time_b with the same value, and a repeated bid collapses into one entry.
     */
    public void putOfflineLastCheckTime(List<OfflinePkg> pkgList) {
        if (pkgList == null || pkgList.size() == 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        Map<String, Object> valueMap = new HashMap<>(pkgList.size());
        for (OfflinePkg configOfflinePkg : pkgList) {
            valueMap.put("last_check_time_" + configOfflinePkg.getBid(), currentTime);
        }
        super.putMap(mEditor, valueMap);
    }


}
