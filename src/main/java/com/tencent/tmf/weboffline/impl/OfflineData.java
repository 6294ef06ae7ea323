/*
 * Keeps offline web packages on disk, each keyed by a business id (bid), and takes them from
 * download to installed folder. Every path lookup calls initEnv, which rebuilds and stores an
 * html5 root and a tmp directory, on internal or external storage as OfflineManager.sConfig
 * chooses. A package arrives in tmp as "<bid>_temp" and may be decrypted in place. unpackOuterZip
 * strips the outer zip, caching it as "tmf_compressed_<bid>_loz.zip", and unpackTempZip extracts
 * the inner zip into "<html5 root><bid>". patchZip rebuilds a package from that cache plus a
 * bspatch diff, and config.json inside each package supplies version, expiry and frequency.
 */
package com.tencent.tmf.weboffline.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import cytenex.FileUtils;
import cytenex.OfflineExecutor;
import cytenex.OfflineLog;
import offlineutil.ZipUtil;

import com.tencent.open.base.BspatchUtil;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.base.api.utils.Md5Util;
import com.tencent.tmf.cipher.api.AESCipher;
import com.tencent.tmf.core.api.storage.ITMFStorageContext2;
import com.tencent.tmf.weboffline.api.OfflineConfig;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.impl.sp.impl.OfflineSp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. The two unpack methods synchronize on that instance, so
 * they never run at the same time on it. The static path fields, though, are shared by every
 * caller.
 */
public class OfflineData {
    /**
     * Internal-storage html5 root, ending in "/". Written by initDirs(false) and read while
     * storeInSDCard is off.
     */
    public static String sDataDir4HtmlRoot;
    public static String sDataDir4ZipTemp;
    /**
     * External-storage twins of the two fields above. Written only by initDirs(true).
     */
    public static String sSDDir4HtmlRoot;
    public static String sSDDir4ZipTemp;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OfflineData sInstance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private OfflineData() {
    }

    /**
     * Builds both directory paths, creates them and stores them in the static fields for the
     * chosen mode. When external is true the paths sit under external storage, otherwise under
     * internal file storage. Each mode writes only its own pair of fields.
     */
    private boolean initDirs(Context context, boolean external) {
        String htmlRoot;
        String zipTemp;
        // Both storage modes take their base directory from the same storage context.
        ITMFStorageContext2 storageContext = TMFBaseCompact.getStorageContext(TMFBaseCompact.getShark());
        if (external) {
            try {
                // "mounted" is the value of Environment.MEDIA_MOUNTED. If reading the state
                // throws, the exception is only printed and the paths are still built.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    OfflineLog.logWarn("initEnv(), sd not mounted");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For a package named com.example.app the base is
            // "<external>/tmf/com.example.app/qbiz/". The fields then become ".../qbiz/html5/" and
            // ".../qbiz/tmp/".
            String qbizDir = storageContext.getExternalFilePath().getAbsolutePath() + File.separator
                    + String.format("tmf/%s/qbiz/", context.getPackageName());
            htmlRoot = qbizDir + "html5/";
            // The field is set before any directory is created, so it holds the path even when
            // mkdirs fails below.
            sSDDir4HtmlRoot = htmlRoot;
            zipTemp = qbizDir + "tmp/";
            sSDDir4ZipTemp = zipTemp;
        } else {
            String qbizDir = storageContext.getFilePath().getAbsolutePath() + File.separator + "qbiz/";
            htmlRoot = qbizDir + "html5/";
            sDataDir4HtmlRoot = htmlRoot;
            zipTemp = qbizDir + "tmp/";
            sDataDir4ZipTemp = zipTemp;
        }
        File htmlRootDir = new File(htmlRoot);
        // Only a failure to create the html5 root makes the result false. The result of creating
        // tmp is ignored.
        if (!htmlRootDir.exists() && !htmlRootDir.mkdirs()) {
            OfflineLog.logDebug("initEnv(), mkdirs failed: {}", htmlRoot);
            return false;
        }
        File zipTempDir = new File(zipTemp);
        if (!zipTempDir.exists()) {
            zipTempDir.mkdirs();
        }
        return true;
    }

    /**
     * Name of the working file in tmp, e.g. "news" gives "news_temp". The downloaded package, the
     * decrypted package, the unpacked inner zip and a patch result all use this name in turn.
     */
    public static String getDownloadFileName(String bid) {
        return bid + "_temp";
    }

    /**
     * Entry name of the inner zip inside a twice-zipped archive, e.g. "news.zip". The assets file
     * uses the same name.
     */
    public static String getInnerZipName(String bid) {
        return bid + ".zip";
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static OfflineData getInstance() {
        if (sInstance == null) {
            synchronized (OfflineData.class) {
                if (sInstance == null) {
                    sInstance = new OfflineData();
                }
            }
        }
        return sInstance;
    }

    /**
     * Twice-zipped cache, e.g. "tmf_compressed_news_loz.zip". shrinkSpace keeps files by the
     * "tmf_compressed" prefix, and getOfflineLastModified strips it back to the bid.
     */
    public static String getLocalTwiceZipName(String bid) {
        return "tmf_compressed_" + bid + "_loz.zip";
    }

    /**
     * Once-zipped local copy, e.g. "news_loz.zip". patchZip prefers it as the patch base when it
     * exists.
     */
    public static String getLocalZipName(String bid) {
        return bid + "_loz.zip";
    }

    /**
     * Falls back to 1 when the package manager does not know the app's own package.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Falls back to "1.0.0". releaseFromAssets joins this name and the code as its marker, e.g.
     * "2.3.1" and 45 give "2.3.145".
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    /**
     * The empty check covers the case where getUnzipDir would return null and build a "null/..."
     * path.
     */
    public boolean clearTempUnzipPath(Context context, String bid) {
        if (TextUtils.isEmpty(getOfflineTempDir(context, bid))) {
            return false;
        }
        // "<tmp>tmfunzip/<bid>/<bid>.zip" is where getOnceZippedFilePath extracts the inner zip.
        String innerZipPath = getUnzipDir(context, bid) + File.separator + getInnerZipName(bid);
        OfflineLog.logDebug("clear tmp unzip folder start " + innerZipPath);
        FileUtils.deleteFile(innerZipPath);
        // Removes the per-bid folder but not "tmfunzip" itself. The result only reflects this
        // folder deletion.
        return FileUtils.deleteFile(new File(innerZipPath).getParent());
    }

    /**
     * Decrypts "<tmp><bid>_temp" in place, using key. Returns false for an empty bid,
     * a missing download, a failed decrypt or a failed move. The download is deleted once
     * decryption has been tried, so a failed decrypt leaves no "_temp" file behind.
     */
    public boolean decrypt(Context context, String bid, String key) {
        if (TextUtils.isEmpty(bid)) {
            return false;
        }
        String offlineTempDir = getInstance().getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        long startTime = System.currentTimeMillis();
        String downloadFileName = getDownloadFileName(bid);
        String downloadPath = offlineTempDir + downloadFileName;
        if (!new File(downloadPath).exists()) {
            OfflineLog.logDebug("decrypt(), {} is not exist", downloadPath);
            return false;
        }
        // Scratch output is "<tmp><bid>_decrypt/<bid>_temp", so the download is never overwritten
        // while it is still being read.
        String decryptDir = offlineTempDir + bid + "_decrypt/";
        String decryptPath = decryptDir + downloadFileName;
        boolean created = false;
        File decryptFile = new File(decryptPath);
        // An output left from an earlier run is deleted. Otherwise the folder and an empty output
        // file are created, and either failure ends with false.
        if (decryptFile.exists()) {
            FileUtils.deleteFile(decryptPath);
        } else {
            if (!decryptFile.getParentFile().exists() && !(created = decryptFile.getParentFile().mkdirs())) {
                OfflineLog.logDebug("decrypt(), create {} fail", decryptFile.getParentFile().getAbsolutePath());
                return false;
            }
            try {
                created = decryptFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!created) {
                OfflineLog.logDebug("decrypt(), create {} fail", decryptPath);
                return false;
            }
        }
        boolean decrypted = false;
        try {
            // The key bytes come from the platform default charset. A null key throws inside the
            // try, so it counts as a failed decrypt.
            decrypted = AESCipher.decryptFile(new File(downloadPath), decryptFile, key.getBytes());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (!FileUtils.deleteFile(downloadPath)) {
            OfflineLog.logDebug("decrypt(), delete {} fail", downloadPath);
        }
        // On failure the scratch folder is cleared as well, leaving neither the download nor a
        // partial output.
        if (!decrypted) {
            OfflineLog.logDebug("decrypt(), decrypt fail businessId={}", bid);
            if (!FileUtils.deleteFile(decryptDir, false)) {
                OfflineLog.logDebug("decrypt(), delete {} fail", decryptDir);
            }
            return false;
        }
        // The download has already been deleted, so the name is free for the decrypted file. If
        // renaming fails, FileUtils.moveFile is tried before giving up.
        if (!decryptFile.renameTo(new File(downloadPath)) && !FileUtils.moveFile(decryptPath, downloadPath)) {
            OfflineLog.logWarn("decrypt(), move {} to {} fail", decryptPath, downloadPath);
            return false;
        }
        // Failing to remove the scratch folder is only logged and does not change the result.
        if (!FileUtils.deleteFile(decryptDir, false)) {
            OfflineLog.logDebug("decrypt(), delete {} fail", decryptDir);
        }
        OfflineLog.logInfo("decrypt(), decrypt file successful，time={}", System.currentTimeMillis() - startTime);
        return true;
    }

    /**
     * Removes the temp files as well as the installed folder.
     */
    public boolean deleteBid(Context context, String bid) {
        return deleteBid(context, bid, false);
    }

    /**
     * Copies "html5/<bid>/<bid>.zip" from assets into the download slot, e.g.
     * "html5/news/news.zip" to "<tmp>news_temp". unpackOuterZip can then treat it like a download.
     */
    public boolean doReleaseAssets2Temp(Context context, String bid) {
        String offlineTempDir = getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        return FileUtils.copyFromAssets(context, "html5/" + bid + "/" + bid + ".zip",
                offlineTempDir + getDownloadFileName(bid));
    }

    /**
     * Reads "html5/<bid>/config.json" from assets. Returns null when the asset is missing, reading
     * fails, or the text is not a JSON object.
     */
    protected JSONObject getAssetConfig(Context context, String bid) {
        if (context == null || TextUtils.isEmpty(bid)) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open("html5/" + bid + "/config.json");
            String text = FileUtils.readStream(in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                OfflineLog.logInfo("getAssetConfig {}", e.toString());
                return null;
            }
        } catch (IOException e) {
            // A missing asset lands here too, so it is indistinguishable from a read error.
            return null;
        }
    }

    /**
     * "<html5 root><bid>" with no trailing separator, e.g. ".../qbiz/html5/news". Callers append
     * "/config.json" themselves.
     */
    public String getBizDir(Context context, String bid) {
        String offlineHtml5Dir = getOfflineHtml5Dir(context, bid);
        if (!TextUtils.isEmpty(offlineHtml5Dir)) {
            return offlineHtml5Dir + bid;
        }
        return null;
    }

    /**
     * Returns the installed version, or 0 when the package is missing, unreadable or past its
     * expiry. Any throwable also gives 0.
     */
    public int getBizVersion(Context context, String bid) {
        if (context == null || TextUtils.isEmpty(bid)) {
            return 0;
        }
        try {
            JSONObject config = getConfig(context, bid);
            if (config == null) {
                return 0;
            }
            // An "expired" of 0 or less means the package never expires. Otherwise it is compared
            // with System.currentTimeMillis().
            long expired = config.optLong("expired", 0L);
            // Example: expired=1000 and now=1500 give 0. With now=900 or expired=0, the config's
            // "version" is returned, defaulting to 0.
            return (expired <= 0 || System.currentTimeMillis() <= expired) ? config.optInt("version", 0) : 0;
        } catch (Throwable t) {
            OfflineLog.logInfo("getBizVersion(), exception: ", t);
            return 0;
        }
    }

    /**
     * Null for an empty bid, an unresolvable root, a missing file, an open failure or text that is
     * not a JSON object.
     */
    public JSONObject getConfig(Context context, String bid) {
        if (TextUtils.isEmpty(bid)) {
            return null;
        }
        String bizDir = getBizDir(context, bid);
        if (TextUtils.isEmpty(bizDir)) {
            return null;
        }
        // The path is resolved through getBizDir, so it follows the current storage mode.
        File file = new File(bizDir + "/config.json");
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An open failure was only printed above. This turns it into a null result.
            if (fileInputStream == null) {
                return null;
            }
            String text = FileUtils.readStream(fileInputStream);
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Same as getConfig, but reads "<dir>/config.json" from any directory, such as an unpacked
     * preload folder.
     */
    public JSONObject getConfigFromPath(Context context, String dir) {
        File file = new File(dir + "/config.json");
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileInputStream == null) {
                return null;
            }
            String text = FileUtils.readStream(fileInputStream);
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Turns a URL into the package-relative path that OfflineVerifier.checkFileHash receives.
     */
    protected String getFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Skips the scheme by jumping three characters past the first ':' (the "://"), then drops
        // the query. With no ':' at all, indexOf gives -1, so only the first two characters are
        // skipped.
        String[] split = url.substring(url.indexOf(":") + 3).split("\\?");
        // Drops a fragment.
        String path = split[0].contains("#") ? split[0].split("\\#")[0] : split[0];
        return path != null ? path.replaceFirst(":", "-") : path;
    }

    /**
     * Returns the config's "frequency", or 10 when context, bid, config or key is missing.
     */
    public long getFrequency(Context context, String bid) {
        if (context == null || TextUtils.isEmpty(bid)) {
            return 10L;
        }
        JSONObject config = getConfig(context, bid);
        if (config == null) {
            return 10L;
        }
        return config.optLong("frequency", 10L);
    }

    /**
     * The literal "null" only passes the non-empty bid check. The html5 root is the same for every
     * bid.
     */
    public String getLocalOfflineVersions(Context context) {
        String versions;
        try {
            // Yields e.g. "news_3|mall_5". Entry order follows File.listFiles.
            versions = getOfflineVersionsByPath(context, getOfflineHtml5Dir(context, "null"));
        } catch (Exception e) {
            OfflineLog.logWarn("getLocalOfflineVersions getFilesDir error");
            versions = "";
        }
        // A null from a missing root or an inner exception becomes an empty string.
        if (versions == null) {
            versions = "";
        }
        OfflineLog.logInfo("getLocalOfflineVersions:{}", versions);
        return versions;
    }

    /**
     * Map form of the same list, e.g. {news=3, mall=5}. It is empty when the root is unavailable.
     */
    public Map<String, Integer> getLocalOfflineVersionsV2(Context context) {
        Map<String, Integer> versions = new HashMap<>();
        try {
            // The V2 helper swallows its own exceptions, so this catch only sees failures from
            // resolving the root.
            versions.putAll(getOfflineVersionsByPathV2(context, getOfflineHtml5Dir(context, "null")));
        } catch (Exception e) {
            OfflineLog.logDebug("getLocalOfflineVersionsV2 {}", e.toString());
        }
        OfflineLog.logInfo("getLocalOfflineVersionsV2 versions:{}", versions);
        return versions;
    }

    /**
     * Points at "<tmp><bid>_loz.zip" whether or not it exists. Null when tmp cannot be resolved.
     */
    public File getLocalZipFile(Context context, String bid) {
        String offlineTempDir = getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        return new File(offlineTempDir + getLocalZipName(bid));
    }

    /**
     * Points at the twice-zipped cache whether or not it exists.
     */
    public File getLocalZipFileFromTwiceZipFile(Context context, String bid) {
        String offlineTempDir = getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        return new File(offlineTempDir + getLocalTwiceZipName(bid));
    }

    /**
     * File.lastModified returns 0 for a missing file, so a bid with no cache also yields 0.
     */
    public long getLocalZipLastModified(Context context, String bid) {
        try {
            File twiceZipFile = getLocalZipFileFromTwiceZipFile(context, bid);
            if (twiceZipFile != null) {
                // Null means tmp could not be resolved, e.g. external storage is not mounted.
                return twiceZipFile.lastModified();
            }
            return 0L;
        } catch (Exception e) {
            OfflineLog.logInfo("last modify time failed " + e.getMessage());
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * The bid is only checked for non-empty. Every bid maps to the same root, and each call
     * re-runs initEnv, which may create directories.
     */
    public String getOfflineHtml5Dir(Context context, String bid) {
        if (TextUtils.isEmpty(bid)) {
            return null;
        }
        if (!initEnv(context, bid)) {
            return null;
        }
        // Picks the pair of fields that initEnv has just written for the current mode.
        return isStoreInSDCard() ? sSDDir4HtmlRoot : sDataDir4HtmlRoot;
    }

    /**
     * Maps each bid to the modification time of its "_loz.zip" file in tmp. On failure it returns
     * whatever was collected so far.
     */
    public Map<String, Long> getOfflineLastModified(Context context) {
        Map<String, Long> lastModified = new HashMap<>();
        try {
            // Placeholder bid, needed only to pass the non-empty check.
            String offlineTempDir = getOfflineTempDir(context, "fake_bid_forall");
            if (TextUtils.isEmpty(offlineTempDir)) {
                return lastModified;
            }
            File tempDir = new File(offlineTempDir);
            if (tempDir.exists() && tempDir.isDirectory()) {
                File[] files = tempDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String name = file.getName();
                        // Matches both "news_loz.zip" and "tmf_compressed_news_loz.zip".
                        if (name.endsWith("_loz.zip")) {
                            // 8 is the length of "_loz.zip", e.g. "tmf_compressed_news_loz.zip"
                            // becomes "tmf_compressed_news".
                            String bid = name.substring(0, name.length() - 8);
                            // After stripping the prefix, both files map to "news". Whichever
                            // File.listFiles returns later overwrites the earlier time.
                            if (bid.contains("tmf_compressed_")) {
                                bid = bid.replace("tmf_compressed_", "");
                            }
                            lastModified.put(bid, file.lastModified());
                        }
                    }
                }
            }
        } catch (Exception e) {
            OfflineLog.logInfo("getOfflineLastModified " + e.toString(), e);
        }
        OfflineLog.logInfo("getOfflineLastModified, ret: {}", lastModified);
        return lastModified;
    }

    /**
     * Like getOfflineHtml5Dir, but returns the tmp directory, which also ends in "/".
     */
    public String getOfflineTempDir(Context context, String bid) {
        if (TextUtils.isEmpty(bid)) {
            return null;
        }
        if (!initEnv(context, bid)) {
            return null;
        }
        return isStoreInSDCard() ? sSDDir4ZipTemp : sDataDir4ZipTemp;
    }

    /**
     * Lists "<name>_<version>" for each subdirectory that has a readable config, joined by "|".
     */
    protected String getOfflineVersionsByPath(Context context, String html5Dir) {
        if (TextUtils.isEmpty(html5Dir)) {
            return null;
        }
        try {
            StringBuilder versions = new StringBuilder();
            File dir = new File(html5Dir);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // getConfig looks the name up under the current html5 root, not under
                            // html5Dir. Entries are right only when the two are the same, as they
                            // are when getLocalOfflineVersions calls this.
                            JSONObject config = getConfig(context, file.getName());
                            if (config != null) {
                                versions.append(file.getName() + "_" + config.optInt("version", 0) + "|");
                            }
                        }
                    }
                    // Drops the trailing "|", so "news_3|mall_5|" becomes "news_3|mall_5".
                    if (versions.length() > 0) {
                        versions.delete(versions.length() - 1, versions.length());
                    }
                }
            }
            return versions.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same scan as above into a map. An exception midway returns the entries gathered before it.
     */
    protected Map<String, Integer> getOfflineVersionsByPathV2(Context context, String html5Dir) {
        Map<String, Integer> versions = new HashMap<>();
        if (TextUtils.isEmpty(html5Dir)) {
            return versions;
        }
        try {
            File dir = new File(html5Dir);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            String name = file.getName();
                            JSONObject config = getConfig(context, name);
                            if (config != null) {
                                versions.put(name, config.optInt("version", 0));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return versions;
    }

    /**
     * Extracts the twice-zipped cache into "<tmp>tmfunzip/<bid>" and returns the inner "<bid>.zip"
     * from it. Returns null when there is no cache, unzip returns non-zero, or the entry is
     * absent. The caller removes the extraction with clearTempUnzipPath.
     */
    public File getOnceZippedFilePath(Context context, String bid) {
        String offlineTempDir = getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        String twiceZipPath = offlineTempDir + getLocalTwiceZipName(bid);
        File twiceZipFile = new File(twiceZipPath);
        // Without a cache there is nothing to extract, and no folder is created.
        if (twiceZipFile.exists()) {
            OfflineLog.logWarn("twice zip file size " + twiceZipFile.length());
            String unzipDir = getUnzipDir(context, bid);
            File unzipDirFile = new File(unzipDir);
            if (!unzipDirFile.exists()) {
                unzipDirFile.mkdirs();
                OfflineLog.logDebug("make dirs for unzip ");
            }
            String onceZipPath = unzipDir + File.separator + getInnerZipName(bid);
            OfflineLog.logWarn("local zipTwice Path is " + twiceZipPath + " unzip folder " + unzipDir + " onceFile " + onceZipPath);
            // ZipUtil.unzip reports success as 0.
            if (ZipUtil.unzip(twiceZipPath, unzipDir) == 0) {
                File onceZipFile = new File(onceZipPath);
                if (onceZipFile.exists()) {
                    OfflineLog.logWarn("once zip file size " + onceZipFile.length());
                    return onceZipFile;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getBizVersion, ignores expiry and returns the stored version even for an expired
     * package.
     */
    public int getVersion(Context context, String bid) {
        if (context != null && !TextUtils.isEmpty(bid)) {
            JSONObject config = getConfig(context, bid);
            if (config == null) {
                return 0;
            }
            return config.optInt("version", 0);
        }
        return 0;
    }

    /**
     * False for a null context or empty bid. Otherwise it rebuilds the directories for the current
     * mode, so a mode change takes effect on the next path lookup.
     */
    protected boolean initEnv(Context context, String bid) {
        if (context == null || TextUtils.isEmpty(bid)) {
            return false;
        }
        // In external mode this fails when external storage is not mounted, and then every path
        // lookup returns null.
        return initDirs(context, isStoreInSDCard());
    }

    /**
     * Compares against getBizVersion, so a missing or expired package counts as version 0. Asking
     * for version 0 then returns true.
     */
    public boolean isExistBid(Context context, String bid, int version) {
        return getBizVersion(context, bid) == version;
    }

    /**
     * Both the package folder and its config.json must exist.
     */
    public boolean isExistOffline(Context context, String bid) {
        String bizDir = getBizDir(context, bid);
        if (TextUtils.isEmpty(bizDir)) {
            return false;
        }
        return new File(bizDir).exists() && new File(bizDir + "/config.json").exists();
    }

    /**
     * Reports expired when context, bid or config is missing, so an absent package always counts
     * as expired.
     */
    public boolean isExpired(Context context, String bid) {
        if (context == null || TextUtils.isEmpty(bid)) {
            return true;
        }
        JSONObject config = getConfig(context, bid);
        if (config == null) {
            return true;
        }
        long expired = config.optLong("expired", 0L);
        // Example: expired=0 means not expired. expired=1000 with now=1000 or later means expired.
        return expired > 0 && System.currentTimeMillis() >= expired;
    }

    /**
     * With no global config, packages stay on internal storage.
     */
    public boolean isStoreInSDCard() {
        OfflineConfig offlineConfig = OfflineManager.sConfig;
        return offlineConfig != null && offlineConfig.storeInSDCard;
    }

    /**
     * Applies a bspatch diff held in "<tmp><bid>_temp" to the current once-zipped package. The
     * result is written back to "<bid>_temp", and after a successful patch the twice-zipped cache
     * is rebuilt from it.
     */
    public boolean patchZip(Context context, String bid) {
        boolean patched = false;
        try {
            // The patch is the freshly downloaded "<bid>_temp". The base is the once-zipped
            // package, normally recovered from the twice-zipped cache.
            String offlineTempDir = getOfflineTempDir(context, bid);
            String patchPath = offlineTempDir + getDownloadFileName(bid);
            String oldZipPath = offlineTempDir + getLocalZipName(bid);
            // A "_loz.zip" base is used directly. Otherwise the inner zip is extracted from the
            // cache, and with no cache there is nothing to patch.
            if (!new File(oldZipPath).exists()) {
                OfflineLog.logWarn("onceZipped old file not exists,do unzip ");
                File onceZippedFile = getOnceZippedFilePath(context, bid);
                if (onceZippedFile != null && onceZippedFile.exists()) {
                    OfflineLog.logDebug("cached oncezip file size is " + onceZippedFile.length());
                    OfflineLog.logDebug("cached oncezip  onceZippedFile md5 " + Md5Util.getFileMd5(onceZippedFile.getAbsolutePath()));
                    oldZipPath = onceZippedFile.getAbsolutePath();
                    OfflineLog.logWarn("get filePath " + oldZipPath);
                } else {
                    return false;
                }
            } else {
                OfflineLog.logWarn("onceZipped old file  exists");
            }
            File oldZipFile = new File(oldZipPath);
            File patchFile = new File(patchPath);
            if (oldZipFile.exists() && patchFile.exists()) {
                OfflineLog.logWarn("patch file size " + patchFile.length() + " path " + patchPath);
                OfflineLog.logWarn("patch file md5 " + Md5Util.getFileMd5(patchFile.getAbsolutePath()));
                OfflineLog.logWarn("oldFile zip md5 " + Md5Util.getFileMd5(oldZipFile.getAbsolutePath()));
                OfflineLog.logDebug("path file modify " + patchFile.lastModified() + " cur " + System.currentTimeMillis());
                // Old file, patch and output are given as paths, and the output path is the patch
                // path itself. After this call "<bid>_temp" holds the new once-zipped package.
                // The patch result is returned even if re-caching the twice-zipped file fails.
                patched = BspatchUtil.patch(oldZipPath, patchPath, patchPath);
                OfflineLog.logWarn("bsdiff ret " + patched);
                OfflineLog.logWarn("dest file size " + new File(patchPath).length());
                // A failed patch leaves the twice-zipped cache as it was, the base of later
                // patches.
                if (patched) {
                    String twiceZipPath = offlineTempDir + getLocalTwiceZipName(bid);
                    // The old cache is removed first. Then the patched package is zipped under the
                    // entry name "<bid>.zip", the layout that getOnceZippedFilePath and
                    // unpackOuterZip expect.
                    FileUtils.deleteFile(twiceZipPath);
                    int zip = ZipUtil.zip(twiceZipPath, patchPath, getInnerZipName(bid));
                    OfflineLog.logWarn("update Cache zip result " + (zip == 0));
                }
            } else {
                OfflineLog.logWarn("combineZip(), combine zip failed, bid: {} missing package: {} {}", bid, oldZipFile.exists(), patchFile.exists());
            }
        } catch (Throwable t) {
            OfflineLog.logWarn("combineZip(), combine zip failed, bid: {} throwable: {}", bid, t.toString());
        }
        OfflineLog.logDebug("combineZip(), combine zip {}, bid: {}", patched ? "success" : "fail", bid);
        // Runs whether or not patching succeeded, removing the folder getOnceZippedFilePath may
        // have filled.
        OfflineLog.logDebug("clear unzip tmp " + clearTempUnzipPath(context, bid));
        return patched;
    }

    /**
     * Installs a package bundled in assets, unless it is expired or an installed copy is at least
     * as new. Copying, unpacking the outer zip and unpacking the inner zip happen in that order,
     * and the first failure stops the chain.
     */
    public boolean releaseBizFromAssets(Context context, String bid) {
        OfflineLog.logInfo("releaseBizFromAssets, bid: {}", bid);
        JSONObject assetConfig = getAssetConfig(context, bid);
        if (assetConfig == null) {
            OfflineLog.logDebug("releaseBizFromAssets, bid: {} missing offline package configuration in assets!", bid);
            return false;
        }
        // Uses ">", so an asset whose expiry equals now is still installed.
        long expired = assetConfig.optLong("expired", 0L);
        if (expired > 0 && System.currentTimeMillis() > expired) {
            OfflineLog.logDebug("releaseBizFromAssets, bid: {} out-of-date package in assets，ignore!", bid);
            return false;
        }
        JSONObject config = getConfig(context, bid);
        if (config != null) {
            int installedVersion = config.optInt("version", 0);
            int assetVersion = assetConfig.optInt("version", 0);
            // Example: installed 5 and asset 4 return true without copying. Installed 3 and asset
            // 4 go on to install.
            if (installedVersion >= assetVersion) {
                OfflineLog.logWarn("releaseBizFromAssets, bid={}  version in index is newer than assets, version:{}>={}", bid, installedVersion, assetVersion);
                return true;
            }
        }
        // unpackOuterZip runs with isPatch false here, so the asset's outer zip also becomes the
        // twice-zipped cache.
        if (!doReleaseAssets2Temp(context, bid)) {
            OfflineLog.logDebug("releaseBizFromAssets, bid={}, unpacking from assets failed", bid);
            return false;
        } else if (!unpackOuterZip(context, bid)) {
            return false;
        } else {
            return unpackTempZip(context, bid);
        }
    }

    /**
     * Unpacks the bundled "webappCachein.zip" and installs each bid folder inside it. This runs in
     * dev mode or when the app version differs from the stored one. Returns false only when an
     * exception is thrown; copy or unzip failures still return true.
     */
    public boolean releaseFromAssets(Context context) {
        // Version name and code are joined with no separator, e.g. "2.3.1" and 45 give "2.3.145".
        String appVersion = getVersionName(context) + getVersionCode(context);
        if (OfflineManager.sConfig.isDevModel() || !appVersion.equals(OfflineSp.getInstance().getAppVersion())) {
            // The placeholder bid only passes the non-empty check. "<tmp>webappCachein" is the
            // folder the archive is expected to unpack into.
            String offlineTempDir = getOfflineTempDir(context, "webappCachein");
            String preloadDir = offlineTempDir + "webappCachein";
            String copyDir = preloadDir + "_tmp";
            // Leftovers from an earlier run in the copy folder and the unpack folder are cleared
            // before copying.
            if (new File(copyDir).exists()) {
                FileUtils.deleteFile(copyDir, false);
            } else {
                new File(copyDir).mkdirs();
            }
            if (new File(preloadDir).exists()) {
                FileUtils.deleteFile(preloadDir, false);
            }
            try {
                String zipPath = copyDir + "/webappCachein.zip";
                // A failed copy from assets skips the whole install quietly.
                if (FileUtils.copyFromAssets(context, "webappCachein.zip", zipPath)) {
                    // The archive is unzipped into tmp itself and should create
                    // "<tmp>webappCachein/<bid>/...".
                    if (ZipUtil.unzip(zipPath, offlineTempDir) == 0) {
                        OfflineLog.logDebug("starting to unpack preload resources");
                        FileUtils.deleteFile(copyDir, false);
                        // Each child folder's name is taken as the bid, and it should hold
                        // config.json and "<bid>.zip".
                        File[] bidDirs = new File(preloadDir).listFiles();
                        if (bidDirs != null) {
                            for (File bidDir : bidDirs) {
                                releaseBidFromPath(context, bidDir.getName(), bidDir.getAbsolutePath());
                            }
                            // The version is stored only after the listing succeeds, so a failed
                            // unzip makes the next start try again. The results of the single
                            // releases do not matter for this.
                            OfflineSp.getInstance().putAppVersion(appVersion);
                            FileUtils.deleteFile(preloadDir, false);
                        }
                    } else {
                        OfflineLog.logDebug("failed to unpack preload resources");
                    }
                }
            } catch (Exception e) {
                OfflineLog.logInfo("unpack preload resource error", (Object) e);
                // Only an exception produces false. A failed unzip still reaches the final true.
                return false;
            }
        } else {
            OfflineLog.logDebug("preload resource already copied，skipping copy");
        }
        // Also reached when the preload was already done for this app version.
        return true;
    }

    /**
     * Work runs later on the business thread, so the call returns before any file changes. Example
     * with bids [news], where tmp holds news.zip, mall_temp and tmf_compressed_mall_loz.zip:
     * news.zip becomes tmf_compressed_news_loz.zip, mall_temp is deleted, and mall's cache is kept
     * because of its prefix.
     */
    public void shrinkSpace(final Context context, final List<String> bids) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable() {
            @Override
            public void run() {
                if (bids != null && bids.size() > 0) {
                    // getOfflineTempDir is resolved again for each bid, so a mode change between
                    // bids alters the target.
                    for (String bid : bids) {
                        String offlineTempDir = getOfflineTempDir(context, bid);
                        String onceZipPath = offlineTempDir + getInnerZipName(bid);
                        String twiceZipPath = offlineTempDir + getLocalTwiceZipName(bid);
                        File onceZipFile = new File(onceZipPath);
                        // Only a once-zipped "<bid>.zip" present in tmp is packed into the
                        // twice-zipped cache.
                        if (onceZipFile.exists()) {
                            int zip = ZipUtil.zip(twiceZipPath, onceZipPath, getInnerZipName(bid));
                            OfflineLog.logDebug("zip twice result " + (zip == 0));
                            // On success the once-zipped file is dropped. On failure the partial
                            // cache is deleted so that a broken archive is not kept.
                            if (zip == 0) {
                                OfflineLog.logDebug("delete once zipped cache " + onceZipPath + " result " + FileUtils.deleteFile(onceZipFile.getAbsolutePath()));
                            } else {
                                OfflineLog.logWarn("do twice compress failed ");
                                FileUtils.deleteFile(twiceZipPath);
                            }
                        }
                    }
                }
                // With a non-empty list, every file in tmp is removed except listed "<bid>.zip"
                // files and anything starting with "tmf_compressed". The method then returns.
                if (bids != null && bids.size() > 0) {
                    File tempDir = new File(getOfflineTempDir(context, bids.get(0)));
                    if (!tempDir.exists()) {
                        OfflineLog.logDebug("has no zip folder yet");
                        return;
                    }
                    File[] files = tempDir.listFiles();
                    if (files != null && files.length > 0) {
                        OfflineLog.logDebug("has children " + files.length);
                        for (File file : files) {
                            String name = file.getName();
                            boolean keep = false;
                            for (String bid : bids) {
                                // The prefix test does not depend on the bid. The inner loop only
                                // adds the per-bid "<bid>.zip" match.
                                if (name.equals(getInnerZipName(bid)) || name.startsWith("tmf_compressed")) {
                                    keep = true;
                                    break;
                                }
                            }
                            if (!keep) {
                                OfflineLog.logDebug("zip file not in list,just delete " + file.getName());
                                FileUtils.deleteFile(file.getAbsolutePath());
                            }
                        }
                    }
                    return;
                }
                // Reached only for a null or empty list. It clears everything in tmp except the
                // twice-zipped caches. "tmfInner" is a placeholder bid that passes the non-empty
                // check.
                File tempDir = new File(getOfflineTempDir(context, "tmfInner"));
                if (tempDir.exists() && tempDir.listFiles() != null) {
                    for (File file : tempDir.listFiles()) {
                        if (!file.getName().startsWith("tmf_compressed")) {
                            OfflineLog.logDebug("clear file ", file.getAbsolutePath());
                            FileUtils.deleteFile(file.getAbsolutePath());
                        }
                    }
                }
            }
        });
    }

    /**
     * isPatch false, so the outer zip is also kept as the twice-zipped cache.
     */
    public boolean unpackOuterZip(Context context, String bid) {
        return unpackOuterZip(context, bid, false);
    }

    /**
     * A patch's outer zip is not cached: the cache is the patch base, and patchZip rebuilds it.
     */
    public synchronized boolean unpackOuterZip(Context context, String bid, boolean isPatch) {
        boolean unpacked = false;
        if (TextUtils.isEmpty(bid)) {
            return false;
        }
        String offlineTempDir = getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        // At this stage "<bid>_temp" holds the outer, twice-zipped archive.
        String twiceZippedPath = offlineTempDir + getDownloadFileName(bid);
        File twiceZippedFile = new File(twiceZippedPath);
        // Scratch folder "<tmp><bid>", since getParent drops the trailing separator, e.g.
        // "<tmp>news" with inner zip "<tmp>news/news.zip".
        String scratchDir = twiceZippedFile.getParent() + File.separator + bid;
        String onceZippedPath = scratchDir + File.separator + getInnerZipName(bid);
        if (!twiceZippedFile.exists()) {
            OfflineLog.logWarn("unpackOuterZip, not exits: {} businessId: ", twiceZippedPath, bid);
            return false;
        }
        long startTime = System.currentTimeMillis();
        // Unzips first. The cache copy below is made whatever the unzip result, and before the
        // download is deleted.
        int unzip = ZipUtil.unzip(twiceZippedPath, scratchDir);
        File twiceZipCache = new File(offlineTempDir + getLocalTwiceZipName(bid));
        // For a patch, the cache stays as the base that patchZip reads and later rebuilds.
        if (!isPatch) {
            OfflineLog.logWarn("cache compressed file " + FileUtils.copyFile(twiceZippedFile, twiceZipCache) + " size " + twiceZipCache.length());
        }
        OfflineLog.logWarn("local dowload twiceZippedFile md5 " + Md5Util.getFileMd5(twiceZippedFile.getAbsolutePath()));
        OfflineLog.logWarn("local cache compressedTwiceFile md5 " + Md5Util.getFileMd5(twiceZipCache.getAbsolutePath()));
        // The outer archive is deleted regardless of the unzip result. On success its name is
        // reused for the inner zip.
        OfflineLog.logWarn("deleted twiceZippedFilePath " + FileUtils.deleteFile(twiceZippedPath));
        if (unzip != 0) {
            OfflineLog.logWarn("unpackOuterZip, unZip2Dir fail: {}, twiceZippedFilePath: {} -> {}", unzip, twiceZippedPath, scratchDir);
        } else {
            File onceZippedFile = new File(onceZippedPath);
            if (onceZippedFile.exists()) {
                OfflineLog.logWarn("onceZippedFile md5 " + Md5Util.getFileMd5(onceZippedFile.getAbsolutePath()));
                // The inner zip takes the "<bid>_temp" name so that unpackTempZip finds it. If
                // renaming fails, FileUtils.moveFile is tried.
                unpacked = onceZippedFile.renameTo(twiceZippedFile);
                OfflineLog.logWarn("target zip path is " + twiceZippedPath);
                if (!unpacked && !(unpacked = FileUtils.moveFile(onceZippedPath, twiceZippedPath))) {
                    OfflineLog.logWarn("unpackOuterZip(), first unpack failed，cannot move zip file: {} -> {}", onceZippedFile, twiceZippedPath);
                }
            } else {
                OfflineLog.logDebug("unpackOuterZip(), first unpack failed，unpacked zip not exist： {}", onceZippedFile);
            }
        }
        // The scratch folder is removed on every path after unzipping.
        FileUtils.deleteFile(scratchDir, false);
        OfflineLog.logDebug("unpackOuterZip, bid: {}, first unpack {}, time: {}", bid, unpacked ? "success" : "fail", System.currentTimeMillis() - startTime);
        return unpacked;
    }

    /**
     * Extracts the inner zip in "<bid>_temp" into the package folder. Any old folder is replaced,
     * and a failed unzip leaves no installed package.
     */
    public synchronized boolean unpackTempZip(Context context, String bid) {
        long startTime = System.currentTimeMillis();
        boolean moved = false;
        if (TextUtils.isEmpty(bid)) {
            return false;
        }
        String offlineTempDir = getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        // "<bid>_temp" must hold the inner zip by now, from unpackOuterZip, patchZip or a preload
        // copy.
        String tempZipPath = offlineTempDir + getDownloadFileName(bid);
        String localZipPath = offlineTempDir + getLocalZipName(bid);
        OfflineLog.logWarn("tempZipPath " + tempZipPath + " localZip Path " + localZipPath);
        File tempZipFile = new File(tempZipPath);
        if (!tempZipFile.exists()) {
            OfflineLog.logWarn("unpackTempZip, no temp zip: {}, businessId: {}", tempZipFile, bid);
            return false;
        }
        String bizDir = getBizDir(context, bid);
        if (TextUtils.isEmpty(bizDir)) {
            return false;
        }
        File bizDirFile = new File(bizDir);
        // The old version is removed before unzipping, so the new files are never mixed with stale
        // ones.
        if (bizDirFile.exists() && !FileUtils.deleteFile(bizDir, false)) {
            OfflineLog.logWarn("unpackTempZip, failed to delete old file before unpacking");
            return false;
        }
        // After the delete the folder should not exist, so a false here means it could not be
        // created.
        if (!bizDirFile.mkdirs()) {
            OfflineLog.logDebug("unpackTempZip, mkdirs failed: {}", bizDir);
            return false;
        }
        // ZipUtil.unzip returns 0 on success.
        int unzip = ZipUtil.unzip(tempZipPath, bizDir);
        // On failure both the partly filled folder and the working file are deleted.
        if (unzip != 0) {
            FileUtils.deleteFile(bizDir, false);
            FileUtils.deleteFile(tempZipPath);
            OfflineLog.logWarn("unpackTempZip, unZip2Dir failed, unzipCode: {} {}", unzip, tempZipPath);
        } else {
            // Clears any earlier "_loz.zip" so the rename below has a free target.
            FileUtils.deleteFile(localZipPath);
            moved = tempZipFile.renameTo(new File(localZipPath));
            if (!moved) {
                moved = FileUtils.moveFile(tempZipPath, localZipPath);
            }
            // The moved file is deleted straight away, so no "_loz.zip" remains. The return value
            // only reports whether the move succeeded.
            OfflineLog.logWarn("delete once compress file " + localZipPath + " success " + FileUtils.deleteFile(localZipPath));
            OfflineLog.logDebug("unpackTempZip, bid: {}, second unpack {}, time：{}", bid, moved ? "success" : " fail", System.currentTimeMillis() - startTime);
        }
        return moved;
    }

    /**
     * Returns true when the package folder cannot be resolved or does not exist, since then there
     * is nothing to check. A signature failure deletes the whole folder.
     */
    public boolean verfySign(Context context, String bid) {
        if (TextUtils.isEmpty(bid)) {
            OfflineLog.logDebug("verfySign: businessId null ");
            return false;
        }
        String bizDir = getBizDir(context, bid);
        if (TextUtils.isEmpty(bizDir)) {
            return true;
        }
        if (!new File(bizDir).exists()) {
            return true;
        }
        // The check itself is done by OfflineVerifier.verifySignatureOnly on the folder and bid.
        if (!OfflineVerifier.verifySignatureOnly(bizDir, bid)) {
            FileUtils.deleteFile(bizDir, false);
            OfflineLog.logInfo("verfySign fail: {}", bid);
            return false;
        }
        return true;
    }

    /**
     * Checks one served file against the package's hashes. Unlike verfySign, a missing package
     * folder gives false.
     */
    public boolean verfySingleFile(Context context, String bid, String url) {
        if (TextUtils.isEmpty(bid)) {
            OfflineLog.logDebug("verfySingleFile, businessId == null ");
            return false;
        }
        String bizDir = getBizDir(context, bid);
        if (TextUtils.isEmpty(bizDir)) {
            return false;
        }
        if (!new File(bizDir).exists()) {
            return false;
        }
        // The URL becomes a host-and-path string, e.g. "m.example.com-8080/a/b.html", that is
        // passed on as the file path.
        String filePath = getFilePath(url);
        long startTime = System.currentTimeMillis();
        // A mismatch deletes the whole package folder, not just the one file.
        if (!OfflineVerifier.checkFileHash(filePath, bizDir, bid)) {
            FileUtils.deleteFile(bizDir, false);
            OfflineLog.logDebug("verfySingleFile, fail, delete bizDir: {} filePath: ", bizDir, filePath);
            return false;
        }
        OfflineLog.logDebug("verfySingleFile, succ, cost: {}, file: ", System.currentTimeMillis() - startTime, filePath);
        return true;
    }

    /**
     * Deletes the installed bid directory and, unless keepTempFiles is true, the download, the
     * once-zipped and the twice-zipped files in tmp. Any failed deletion makes the result false. A
     * failure on the twice-zipped file returns at once.
     */
    public boolean deleteBid(Context context, String bid, boolean keepTempFiles) {
        String bizDir = getBizDir(context, bid);
        boolean deleted = true;
        // An unresolved package folder is skipped rather than counted as a failure.
        if (!TextUtils.isEmpty(bizDir) && !FileUtils.deleteFile(bizDir, false)) {
            deleted = false;
        }
        if (!keepTempFiles) {
            String offlineTempDir = getOfflineTempDir(context, bid);
            if (!TextUtils.isEmpty(offlineTempDir)) {
                if (!FileUtils.deleteFile(offlineTempDir + getDownloadFileName(bid))) {
                    deleted = false;
                }
                if (!FileUtils.deleteFile(offlineTempDir + getLocalZipName(bid))) {
                    deleted = false;
                }
                if (!FileUtils.deleteFile(offlineTempDir + getLocalTwiceZipName(bid))) {
                    return false;
                }
            }
        }
        return deleted;
    }

    /**
     * Installs one preload folder "<dir>" holding config.json and "<bid>.zip". The rules for
     * expiry and newer versions match releaseBizFromAssets.
     */
    private boolean releaseBidFromPath(Context context, String bid, String dir) {
        OfflineLog.logInfo("releaseBid, bid: {}", bid);
        JSONObject configFromPath = getConfigFromPath(context, dir);
        if (configFromPath == null) {
            OfflineLog.logDebug("releaseBid, bid: {}, missing offline package configuration in assets!", bid);
            return false;
        }
        // Uses ">", so a package whose expiry equals now is still installed.
        long expired = configFromPath.optLong("expired", 0L);
        if (expired > 0 && System.currentTimeMillis() > expired) {
            OfflineLog.logDebug("releaseBid, bid: {}, out-of-date package in assets，ignore!", bid);
            return false;
        }
        // The installed config is read through getConfig. The preload config was read from the
        // preload folder.
        JSONObject config = getConfig(context, bid);
        if (config != null) {
            int installedVersion = config.optInt("version", 0);
            int preloadVersion = configFromPath.optInt("version", 0);
            if (installedVersion >= preloadVersion) {
                OfflineLog.logWarn("releaseBid, bid={}, version in index is newer than assets, version:{}>={}", bid, installedVersion, preloadVersion);
                return true;
            }
        }
        // The preload zip is already the inner zip, so the outer-zip stage is skipped.
        String offlineTempDir = getOfflineTempDir(context, bid);
        File zipFile = new File(dir + "/" + bid + ".zip");
        if (!zipFile.exists()) {
            return false;
        }
        // tmp already ends in "/", so the extra "/" only doubles the separator in the path.
        File downloadFile = new File(offlineTempDir + "/" + bid + "_temp");
        // The preload zip takes the download slot "<bid>_temp", where unpackTempZip expects an
        // inner zip.
        if (FileUtils.copyFile(zipFile, downloadFile)) {
            // The twice-zipped cache is built from the copy under the entry name "<bid>.zip". Its
            // result is only logged, so a failure here does not stop the install.
            boolean zipped = ZipUtil.zip(offlineTempDir + getLocalTwiceZipName(bid), downloadFile.getAbsolutePath(), bid + ".zip") == 0;
            OfflineLog.logInfo("release assets and compress twice success {}", zipped);
            // Extracts the package and decides the result.
            return unpackTempZip(context, bid);
        }
        OfflineLog.logDebug("releaseBid, bid={}, failed to copy file}", bid);
        return false;
    }

    /**
     * "<tmp>tmfunzip/<bid>" with no trailing separator. Null when tmp cannot be resolved.
     */
    private String getUnzipDir(Context context, String bid) {
        String offlineTempDir = getOfflineTempDir(context, bid);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        return offlineTempDir + "tmfunzip" + File.separator + bid;
    }
}
