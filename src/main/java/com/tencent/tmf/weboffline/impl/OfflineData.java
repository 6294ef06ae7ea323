package com.tencent.tmf.weboffline.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import cytenex.FileUtils2;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the on-disk layout of offline web packages, keyed by business id (bid). Packages live
 * under an html5 root, one directory per bid, and work files live in a tmp directory. A downloaded
 * package is zipped twice: the outer zip holds "<bid>.zip", and that inner zip holds the site
 * files.
 */
public class OfflineData {
    public static String sDataDir4HtmlRoot;
    public static String sDataDir4ZipTemp;
    public static String sSDDir4HtmlRoot;
    public static String sSDDir4ZipTemp;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OfflineData sInstance;

    private OfflineData() {
    }

    /**
     * Builds both directory paths, creates them and stores them in the static fields for the
     * chosen mode. When z is true the paths sit under external storage, otherwise under internal
     * file storage. Each mode writes only its own pair of fields.
     */
    private boolean initDirs(Context context, boolean z) {
        String str;
        String str4;
        ITMFStorageContext2 tMFStorageContext = TMFBaseCompact.getStorageContext(TMFBaseCompact.getShark());
        if (z) {
            try {
                // If the state check throws, the error is swallowed and path setup goes on as if
                // storage were mounted.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    OfflineLog.logWarn("initEnv(), sd not mounted");
                    return false;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // External example: "<ext>/tmf/<package name>/qbiz/html5/" and "<ext>/tmf/<package
            // name>/qbiz/tmp/". Both paths end in "/", so callers append file names directly.
            String absolutePath = tMFStorageContext.getExternalFilePath().getAbsolutePath();
            String separator = File.separator;
            String str2 = absolutePath + separator;
            String format = String.format("tmf/%s/qbiz/", context.getPackageName());
            String str3 = str2 + format;
            str4 = str3 + "html5/";
            sSDDir4HtmlRoot = str4;
            String str5 = str3 + "tmp/";
            sSDDir4ZipTemp = str5;
            str = str4;
            str4 = str5;
        } else {
            // Internal example: "<files>/qbiz/html5/" and "<files>/qbiz/tmp/".
            String str6 = tMFStorageContext.getFilePath().getAbsolutePath() + File.separator + "qbiz/";
            String str7 = str6 + "html5/";
            sDataDir4HtmlRoot = str7;
            String str8 = str6 + "tmp/";
            sDataDir4ZipTemp = str8;
            str = str7;
            str4 = str8;
        }
        // Only a failure to create the html5 root fails the call. The result of creating the tmp
        // directory does not change the return value.
        File file2 = new File(str);
        if (!file2.exists() && !file2.mkdirs()) {
            OfflineLog.logDebug("initEnv(), mkdirs failed: {}", str);
            return false;
        }
        File file3 = new File(str4);
        if (!file3.exists()) {
            file3.mkdirs();
        }
        return true;
    }

    /**
     * Name of the downloaded, still twice-zipped file in the tmp directory, e.g. "abc" ->
     * "abc_temp". Later steps reuse this same path for intermediate results.
     */
    public static String getDownloadFileName(String str) {
        return str + "_temp";
    }

    /**
     * Entry name of the inner zip inside the outer zip, e.g. "abc" -> "abc.zip".
     */
    public static String getInnerZipName(String str) {
        return str + ".zip";
    }

    /**
     * Lazy singleton with double-checked locking on the class object.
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
     * Cached copy of the twice-zipped package, e.g. "abc" -> "tmf_compressed_abc_loz.zip".
     * shrinkSpace always keeps names with this prefix.
     */
    public static String getLocalTwiceZipName(String str) {
        return "tmf_compressed_" + str + "_loz.zip";
    }

    /**
     * Once-zipped package name, e.g. "abc" -> "abc_loz.zip". patchZip uses it as the bspatch base.
     */
    public static String getLocalZipName(String str) {
        return str + "_loz.zip";
    }

    /**
     * Returns 1 if the package can't be looked up. releaseFromAssets uses this value in its
     * app-version key.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            return packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return 1;
        }
    }

    /**
     * Returns "1.0.0" if the package can't be looked up.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return "1.0.0";
        }
    }

    /**
     * Removes "<tmp>tmfunzip/<bid>/<bid>.zip", then its parent directory. The result reflects only
     * the removal of the directory.
     */
    public boolean clearTempUnzipPath(Context context, String str) {
        if (TextUtils.isEmpty(getOfflineTempDir(context, str))) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getUnzipDir(context, str));
        sb.append(File.separator);
        sb.append(getInnerZipName(str));
        String sb2 = sb.toString();
        OfflineLog.logDebug("clear tmp unzip folder start " + sb2);
        File file = new File(sb2);
        FileUtils2.deleteFile(sb2);
        String parent = file.getParent();
        return FileUtils2.deleteFile(parent);
    }

    /**
     * Decrypts "<tmp><bid>_temp" in place, using str2 as the key. Returns false for an empty bid,
     * a missing download, a failed decrypt or a failed move. The download is deleted once
     * decryption has been tried, so a failed decrypt leaves no "_temp" file behind.
     */
    public boolean decrypt(Context context, String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String offlineTempDir = getInstance().getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String downloadFileName = getDownloadFileName(str);
        String str3 = offlineTempDir + downloadFileName;
        if (!new File(str3).exists()) {
            OfflineLog.logDebug("decrypt(), {} is not exist", str3);
            return false;
        }
        // The output goes to a side directory, e.g. "<tmp>abc_decrypt/abc_temp". Input and output
        // are therefore never the same file.
        String str4 = offlineTempDir + str + "_decrypt/";
        String str5 = str4 + downloadFileName;
        boolean z = false;
        File file = new File(str5);
        // A leftover output file from an earlier run is removed before decrypting.
        if (file.exists()) {
            FileUtils2.deleteFile(str5);
        } else {
            if (!file.getParentFile().exists() && !(z = file.getParentFile().mkdirs())) {
                OfflineLog.logDebug("decrypt(), create {} fail", file.getParentFile().getAbsolutePath());
                return false;
            }
            try {
                z = file.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (!z) {
                OfflineLog.logDebug("decrypt(), create {} fail", str5);
                return false;
            }
        }
        boolean z2 = false;
        try {
            // The key bytes come from the platform default charset. A null str2 throws inside the
            // try, so it counts as a failed decrypt.
            z2 = AESCipher.decryptFile(new File(str3), new File(str5), str2.getBytes());
        } catch (Throwable e3) {
            e3.printStackTrace();
        }
        // The encrypted source is removed before the move, so the decrypted file can take over its
        // path.
        if (!FileUtils2.deleteFile(str3)) {
            OfflineLog.logDebug("decrypt(), delete {} fail", str3);
        }
        if (!z2) {
            OfflineLog.logDebug("decrypt(), decrypt fail businessId={}", str);
            if (!FileUtils2.deleteFile(str4, false)) {
                OfflineLog.logDebug("decrypt(), delete {} fail", str4);
            }
            return false;
        }
        // A plain rename is tried first, with a copy-style move as the fallback.
        boolean renameTo = new File(str5).renameTo(new File(str3));
        if (!renameTo) {
            renameTo = FileUtils2.moveFile(str5, str3);
            if (!renameTo) {
                OfflineLog.logWarn("decrypt(), move {} to {} fail", str5, str3);
                return false;
            }
        } else {
            renameTo = true;
        }
        if (!FileUtils2.deleteFile(str4, false)) {
            OfflineLog.logDebug("decrypt(), delete {} fail", str4);
        }
        OfflineLog.logInfo("decrypt(), decrypt file successful，time={}",
                Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return renameTo;
    }

    public boolean deleteBid(Context context, String str) {
        return deleteBid(context, str, false);
    }

    /**
     * Copies the bundled asset "html5/<bid>/<bid>.zip" to the download path "<tmp><bid>_temp".
     * After that, unpackOuterZip and unpackTempZip treat it exactly like a downloaded package.
     */
    public boolean doReleaseAssets2Temp(Context context, String str) {
        String offlineTempDir = getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("html5/");
        sb.append(str);
        sb.append("/");
        sb.append(str);
        sb.append(".zip");
        String sb2 = sb.toString();
        return FileUtils2.copyFromAssets(context, sb2, offlineTempDir + getDownloadFileName(str));
    }

    /**
     * Reads "html5/<bid>/config.json" from assets. Returns null for a null context, an empty bid,
     * a missing asset or invalid JSON.
     */
    protected JSONObject getAssetConfig(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("/config.json");
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("html5/");
        sb3.append(sb2);
        String sb4 = sb3.toString();
        try {
            InputStream open = context.getAssets().open(sb4);
            String readStream = FileUtils2.readStream(open);
            try {
                open.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                return new JSONObject(readStream);
            } catch (JSONException e3) {
                OfflineLog.logInfo("getAssetConfig {}", e3.toString());
                return null;
            }
        } catch (IOException unused) {
            return null;
        }
    }

    public String getBizDir(Context context, String str) {
        String offlineHtml5Dir = getOfflineHtml5Dir(context, str);
        if (!TextUtils.isEmpty(offlineHtml5Dir)) {
            return offlineHtml5Dir + str;
        }
        return null;
    }

    /**
     * Installed version from "<bid>/config.json". Returns 0 for missing or unreadable config, for
     * any exception, or once the package has expired.
     */
    public int getBizVersion(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            JSONObject config = getConfig(context, str);
            if (config == null) {
                return 0;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long optLong = config.optLong("expired", 0L);
            // "expired" is an epoch time in milliseconds, and 0 or less means it never expires.
            // The version is still returned when the current time equals "expired".
            return (optLong <= 0 || currentTimeMillis <= optLong) ? config.optInt("version", 0) : 0;
        } catch (Throwable th) {
            OfflineLog.logInfo("getBizVersion(), exception: ", th);
            return 0;
        }
    }

    /**
     * Parses "<html5 root><bid>/config.json". Returns null if the bid is empty, the storage dirs
     * can't be set up, the file is missing or the JSON is invalid.
     */
    public JSONObject getConfig(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String bizDir = getBizDir(context, str);
        if (TextUtils.isEmpty(bizDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bizDir);
        sb.append("/config.json");
        String str2 = sb.toString();
        File file = new File(str2);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (fileInputStream == null) {
                return null;
            }
            String readStream = FileUtils2.readStream(fileInputStream);
            try {
                fileInputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            try {
                return new JSONObject(readStream);
            } catch (Exception e4) {
                e4.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Same as getConfig, but reads "<str>/config.json" from any directory, such as an unpacked
     * preload folder.
     */
    public JSONObject getConfigFromPath(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("/config.json");
        String sb2 = sb.toString();
        File file = new File(sb2);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (fileInputStream == null) {
                return null;
            }
            String readStream = FileUtils2.readStream(fileInputStream);
            try {
                fileInputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            try {
                return new JSONObject(readStream);
            } catch (Exception e4) {
                e4.printStackTrace();
                return null;
            }
        }
        return null;
    }

    protected String getFilePath(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String substring = str.substring(str.indexOf(":") + 3);
        String[] split = substring.split("\\?");
        String str2 = split[0].contains("#") ? split[0].split("\\#")[0] : split[0];
        return str2 != null ? str2.replaceFirst(":", "-") : str2;
    }

    /**
     * Returns "frequency" from config, or 10 when the context, bid or config is missing. The unit
     * is whatever the server writes in config.
     */
    public long getFrequency(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return 10L;
        }
        JSONObject config = getConfig(context, str);
        if (config == null) {
            return 10L;
        }
        return config.optLong("frequency", 10L);
    }

    /**
     * "null" is only a non-empty placeholder bid. The html5 root does not depend on the bid. Gives
     * "abc_3|def_7", or "" on error.
     */
    public String getLocalOfflineVersions(Context context) {
        String str;
        try {
            str = getOfflineVersionsByPath(context, getOfflineHtml5Dir(context, "null"));
        } catch (Exception unused) {
            OfflineLog.logWarn("getLocalOfflineVersions getFilesDir error");
            str = "";
        }
        if (str == null) {
            str = "";
        }
        OfflineLog.logInfo("getLocalOfflineVersions:{}", str);
        return str;
    }

    /**
     * Same data as getLocalOfflineVersions, as a bid -> version map. On error the map is empty.
     */
    public Map<String, Integer> getLocalOfflineVersionsV2(Context context) {
        HashMap hashMap = new HashMap();
        try {
            hashMap.putAll(getOfflineVersionsByPathV2(context, getOfflineHtml5Dir(context, "null")));
        } catch (Exception e2) {
            OfflineLog.logDebug("getLocalOfflineVersionsV2 {}", e2.toString());
        }
        OfflineLog.logInfo("getLocalOfflineVersionsV2 versions:{}", hashMap);
        return hashMap;
    }

    public File getLocalZipFile(Context context, String str) {
        String offlineTempDir = getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        String localZipName = getLocalZipName(str);
        return new File(offlineTempDir + localZipName);
    }

    public File getLocalZipFileFromTwiceZipFile(Context context, String str) {
        String offlineTempDir = getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        String localTwiceZipName = getLocalTwiceZipName(str);
        return new File(offlineTempDir + localTwiceZipName);
    }

    /**
     * Reads the time of the twice-zipped cache. File.lastModified returns 0 for a missing file, so
     * "no cache" and "unknown" both give 0.
     */
    public long getLocalZipLastModified(Context context, String str) {
        try {
            File localZipFileFromTwiceZipFile = getLocalZipFileFromTwiceZipFile(context, str);
            if (localZipFileFromTwiceZipFile != null) {
                return localZipFileFromTwiceZipFile.lastModified();
            }
            return 0L;
        } catch (Exception e2) {
            OfflineLog.logInfo("last modify time failed " + e2.getMessage());
            e2.printStackTrace();
            return 0L;
        }
    }

    /**
     * Returns null for an empty bid or when the directories can't be set up. The returned root is
     * shared by all bids.
     */
    public String getOfflineHtml5Dir(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (!initEnv(context, str)) {
            return null;
        }
        return isStoreInSDCard() ? sSDDir4HtmlRoot : sDataDir4HtmlRoot;
    }

    /**
     * Maps each bid to the modification time of its "_loz.zip" file in the tmp directory. Both the
     * once-zipped and twice-zipped names resolve to the same bid, so which one wins depends on
     * listing order.
     */
    public Map<String, Long> getOfflineLastModified(Context context) {
        HashMap hashMap = new HashMap();
        try {
            // "fake_bid_forall" only passes the non-empty bid check. The tmp directory is the same
            // for every bid.
            String offlineTempDir = getOfflineTempDir(context, "fake_bid_forall");
            if (TextUtils.isEmpty(offlineTempDir)) {
                return hashMap;
            }
            File file = new File(offlineTempDir);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i2 = 0; i2 < listFiles.length; i2++) {
                        File file2 = listFiles[i2];
                        String name = file2.getName();
                        if (name.endsWith("_loz.zip")) {
                            // 8 is the length of "_loz.zip". Example: "tmf_compressed_abc_loz.zip"
                            // -> "tmf_compressed_abc" -> "abc".
                            String substring = name.substring(0, name.length() - 8);
                            if (substring.contains("tmf_compressed_")) {
                                substring = substring.replace("tmf_compressed_", "");
                            }
                            hashMap.put(substring, Long.valueOf(file2.lastModified()));
                        }
                    }
                }
            }
        } catch (Exception e2) {
            OfflineLog.logInfo("getOfflineLastModified " + e2.toString(), e2);
        }
        OfflineLog.logInfo("getOfflineLastModified, ret: {}", hashMap);
        return hashMap;
    }

    public String getOfflineTempDir(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (!initEnv(context, str)) {
            return null;
        }
        return isStoreInSDCard() ? sSDDir4ZipTemp : sDataDir4ZipTemp;
    }

    /**
     * Builds "bid_version" pairs joined by "|" for each bid directory with a readable config, e.g.
     * "abc_3|def_7". Order follows File.listFiles, which is unspecified. Returns null on an empty
     * path or an exception.
     */
    protected String getOfflineVersionsByPath(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            File file = new File(str);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i2 = 0; i2 < listFiles.length; i2++) {
                        File file2 = listFiles[i2];
                        if (file2.isDirectory()) {
                            JSONObject config = getConfig(context, file2.getName());
                            if (config != null) {
                                stringBuffer.append(file2.getName() + "_" + config.optInt("version", 0) + "|");
                            }
                        }
                    }
                    // Drops the trailing "|" added after the last entry.
                    if (stringBuffer.length() > 0) {
                        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                    }
                }
            }
            return stringBuffer.toString();
        } catch (Exception unused) {
            return null;
        }
    }

    protected Map<String, Integer> getOfflineVersionsByPathV2(Context context, String str) {
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(str)) {
            return hashMap;
        }
        try {
            File file = new File(str);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i2 = 0; i2 < listFiles.length; i2++) {
                        File file2 = listFiles[i2];
                        if (file2.isDirectory()) {
                            String name = file2.getName();
                            JSONObject config = getConfig(context, name);
                            if (config != null) {
                                hashMap.put(name, Integer.valueOf(config.optInt("version", 0)));
                            }
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        return hashMap;
    }

    /**
     * Rebuilds the once-zipped package from the twice-zipped cache by unzipping it into
     * "<tmp>tmfunzip/<bid>/". Returns the extracted "<bid>.zip", or null if there is no cache or
     * the unzip fails. The caller must later call clearTempUnzipPath.
     */
    public File getOnceZippedFilePath(Context context, String str) {
        String offlineTempDir = getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        String localTwiceZipName = getLocalTwiceZipName(str);
        String str2 = offlineTempDir + localTwiceZipName;
        File file = new File(str2);
        if (file.exists()) {
            OfflineLog.logWarn("twice zip file size " + file.length());
            String unzipDir = getUnzipDir(context, str);
            File file2 = new File(unzipDir);
            if (!file2.exists()) {
                file2.mkdirs();
                OfflineLog.logDebug("make dirs for unzip ");
            }
            StringBuilder sb = new StringBuilder();
            sb.append(unzipDir);
            String str3 = File.separator;
            sb.append(str3);
            sb.append(getInnerZipName(str));
            String sb2 = sb.toString();
            OfflineLog.logWarn("local zipTwice Path is " + str2 + " unzip folder " + unzipDir + " onceFile " + sb2);
            if (ZipUtil.unzip(str2, unzipDir) == 0) {
                File file3 = new File(sb2);
                if (file3.exists()) {
                    OfflineLog.logWarn("once zip file size " + file3.length());
                    return file3;
                }
            }
        }
        return null;
    }

    public int getVersion(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            JSONObject config = getConfig(context, str);
            if (config == null) {
                return 0;
            }
            return config.optInt("version", 0);
        }
        return 0;
    }

    protected boolean initEnv(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return false;
        }
        return initDirs(context, isStoreInSDCard());
    }

    /**
     * A missing, unreadable or expired config gives version 0, so asking for version 0 returns
     * true in those cases.
     */
    public boolean isExistBid(Context context, String str, int i2) {
        return getBizVersion(context, str) == i2;
    }

    /**
     * True only when both the bid directory and its config.json exist. Expiry is not checked.
     */
    public boolean isExistOffline(Context context, String str) {
        String bizDir = getBizDir(context, str);
        if (TextUtils.isEmpty(bizDir)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bizDir);
        sb.append("/config.json");
        String sb2 = sb.toString();
        File file = new File(bizDir);
        File file2 = new File(sb2);
        return file.exists() && file2.exists();
    }

    /**
     * True when the context, bid or config is missing, or once the current time reaches "expired".
     * An "expired" value of 0 or less never expires.
     */
    public boolean isExpired(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return true;
        }
        JSONObject config = getConfig(context, str);
        if (config == null) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long optLong = config.optLong("expired", 0L);
        return optLong > 0 && currentTimeMillis >= optLong;
    }

    /**
     * Without a global config, packages go to internal storage.
     */
    public boolean isStoreInSDCard() {
        OfflineConfig offlineConfig = OfflineManager.sConfig;
        if (offlineConfig != null) {
            return offlineConfig.storeInSDCard;
        }
        return false;
    }

    /**
     * Applies a bspatch diff held in "<tmp><bid>_temp" to the current once-zipped package. The
     * result is written back to "<bid>_temp", and after a successful patch the twice-zipped cache
     * is rebuilt from it.
     */
    public boolean patchZip(Context context, String str) {
        boolean z = false;
        try {
            String offlineTempDir = getOfflineTempDir(context, str);
            StringBuilder sb = new StringBuilder();
            sb.append(offlineTempDir);
            sb.append(getDownloadFileName(str));
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(offlineTempDir);
            sb3.append(getLocalZipName(str));
            String sb4 = sb3.toString();
            // If there is no "<bid>_loz.zip", the base is rebuilt from the twice-zipped cache.
            // Without either file the patch can't run.
            if (!new File(sb4).exists()) {
                OfflineLog.logWarn("onceZipped old file not exists,do unzip ");
                File onceZippedFilePath = getOnceZippedFilePath(context, str);
                if (onceZippedFilePath != null && onceZippedFilePath.exists()) {
                    OfflineLog.logDebug("cached oncezip file size is " + onceZippedFilePath.length());
                    OfflineLog.logDebug("cached oncezip  onceZippedFile md5 " + Md5Util.getFileMd5(onceZippedFilePath.getAbsolutePath()));
                    String absolutePath = onceZippedFilePath.getAbsolutePath();
                    OfflineLog.logWarn("get filePath " + absolutePath);
                    sb4 = absolutePath;
                } else {
                    return false;
                }
            } else {
                OfflineLog.logWarn("onceZipped old file  exists");
            }
            StringBuilder sb5 = new StringBuilder();
            sb5.append(offlineTempDir);
            sb5.append(getDownloadFileName(str));
            String sb6 = sb5.toString();
            File file = new File(sb4);
            File file2 = new File(sb2);
            if (file.exists() && file2.exists()) {
                OfflineLog.logWarn("patch file size " + file2.length() + " path " + sb2);
                OfflineLog.logWarn("patch file md5 " + Md5Util.getFileMd5(file2.getAbsolutePath()));
                OfflineLog.logWarn("oldFile zip md5 " + Md5Util.getFileMd5(file.getAbsolutePath()));
                OfflineLog.logDebug("path file modify " + file2.lastModified() + " cur " + System.currentTimeMillis());
                // Old file, patch and output are given as paths, and the output path is the patch
                // path itself. After this call "<bid>_temp" holds the new once-zipped package.
                boolean patch = BspatchUtil.patch(sb4, sb2, sb6);
                // the patch result is returned even if re-caching the twice-zipped file fails
                z = patch;
                StringBuilder sb7 = new StringBuilder();
                sb7.append(offlineTempDir);
                sb7.append(getDownloadFileName(str));
                String sb8 = sb7.toString();
                OfflineLog.logWarn("bsdiff ret " + patch);
                OfflineLog.logWarn("dest file size " + new File(sb8).length());
                // A failed patch leaves the twice-zipped cache as it was, the base of later
                // patches.
                if (patch) {
                    StringBuilder sb9 = new StringBuilder();
                    sb9.append(offlineTempDir);
                    sb9.append(getLocalTwiceZipName(str));
                    String sb10 = sb9.toString();
                    // The old cache is removed first so the zip step writes a fresh archive. The
                    // archive stores "<bid>_temp" under the entry name "<bid>.zip", matching the
                    // layout unpackOuterZip expects.
                    FileUtils2.deleteFile(sb10);
                    int zip = ZipUtil.zip(sb10, sb8, getInnerZipName(str));
                    StringBuilder sb11 = new StringBuilder();
                    sb11.append("update Cache zip result ");
                    sb11.append(zip == 0);
                    OfflineLog.logWarn(sb11.toString());
                }
            } else {
                OfflineLog.logWarn("combineZip(), combine zip failed, bid: {} missing package: {} {}", str, Boolean.valueOf(file.exists()), Boolean.valueOf(file2.exists()));
                z = false;
            }
        } catch (Throwable th) {
            OfflineLog.logWarn("combineZip(), combine zip failed, bid: {} throwable: {}", str, th.toString());
        }
        OfflineLog.logDebug("combineZip(), combine zip {}, bid: {}", z ? "success" : "fail", str);
        // Runs on every path, including after a Throwable, so the tmfunzip scratch files never
        // outlive the call.
        OfflineLog.logDebug("clear unzip tmp " + clearTempUnzipPath(context, str));
        return z;
    }

    /**
     * Installs the package bundled in assets, unless the asset is expired or the installed copy is
     * at least as new. The bundled zip goes through the same two unpack steps as a download.
     */
    public boolean releaseBizFromAssets(Context context, String str) {
        OfflineLog.logInfo("releaseBizFromAssets, bid: {}", str);
        JSONObject assetConfig = getAssetConfig(context, str);
        if (assetConfig == null) {
            OfflineLog.logDebug("releaseBizFromAssets, bid: {} missing offline package configuration in assets!", str);
            return false;
        }
        long optLong = assetConfig.optLong("expired", 0L);
        if (optLong > 0 && System.currentTimeMillis() > optLong) {
            OfflineLog.logDebug("releaseBizFromAssets, bid: {} out-of-date package in assets，ignore!", str);
            return false;
        }
        JSONObject config = getConfig(context, str);
        if (config != null) {
            int optInt = config.optInt("version", 0);
            int optInt2 = assetConfig.optInt("version", 0);
            // Returns true without touching files when the installed version is greater than or
            // equal to the asset's version.
            if (optInt >= optInt2) {
                OfflineLog.logWarn("releaseBizFromAssets, bid={}  version in index is newer than assets, version:{}>={}", str, Integer.valueOf(optInt), Integer.valueOf(optInt2));
                return true;
            }
        }
        if (!doReleaseAssets2Temp(context, str)) {
            OfflineLog.logDebug("releaseBizFromAssets, bid={}, unpacking from assets failed", str);
            return false;
        } else if (!unpackOuterZip(context, str)) {
            return false;
        } else {
            return unpackTempZip(context, str);
        }
    }

    /**
     * Unpacks "webappCachein.zip" from assets once per app version, or on every call in dev mode.
     * Returns true unless an exception is thrown, including when copy or unzip fails.
     */
    public boolean releaseFromAssets(Context context) {
        int versionCode = getVersionCode(context);
        StringBuilder sb = new StringBuilder();
        sb.append(getVersionName(context));
        sb.append(versionCode);
        String sb2 = sb.toString();
        // The key is versionName followed directly by versionCode, e.g. "2.1.0" and 35 ->
        // "2.1.035".
        if (OfflineManager.sConfig.isDevModel() || !sb2.equals(OfflineSp.getInstance().getAppVersion())) {
            String offlineTempDir = getOfflineTempDir(context, "webappCachein");
            StringBuilder sb3 = new StringBuilder();
            sb3.append(offlineTempDir);
            sb3.append("webappCachein");
            String sb4 = sb3.toString();
            StringBuilder sb5 = new StringBuilder();
            sb5.append(sb4);
            sb5.append("_tmp");
            String sb6 = sb5.toString();
            // "<tmp>webappCachein_tmp" holds the copied zip. Any older content is cleared, as is
            // an earlier "<tmp>webappCachein" output.
            if (new File(sb6).exists()) {
                FileUtils2.deleteFile(sb6, false);
            } else {
                new File(sb6).mkdirs();
            }
            if (new File(sb4).exists()) {
                FileUtils2.deleteFile(sb4, false);
            }
            try {
                StringBuilder sb7 = new StringBuilder();
                sb7.append(sb6);
                sb7.append("/");
                sb7.append("webappCachein");
                sb7.append(".zip");
                String sb8 = sb7.toString();
                if (FileUtils2.copyFromAssets(context, "webappCachein.zip", sb8)) {
                    String offlineTempDir2 = getOfflineTempDir(context, "webappCachein");
                    // The zip is unpacked into the tmp directory itself. Its contents are expected
                    // to form "<tmp>webappCachein/", where each subdirectory is a bid holding
                    // config.json and "<bid>.zip".
                    if (ZipUtil.unzip(sb8, offlineTempDir2) == 0) {
                        OfflineLog.logDebug("starting to unpack preload resources");
                        FileUtils2.deleteFile(sb6, false);
                        File[] listFiles = new File(sb4).listFiles();
                        if (listFiles != null) {
                            for (File file : listFiles) {
                                releaseBidFromPath(context, file.getName(), file.getAbsolutePath());
                            }
                            // The version is stored only after the folder could be listed. If
                            // listing fails, the next call tries the release again.
                            OfflineSp.getInstance().putAppVersion(sb2);
                            FileUtils2.deleteFile(sb4, false);
                        }
                    } else {
                        OfflineLog.logDebug("failed to unpack preload resources");
                    }
                }
            } catch (Exception e2) {
                OfflineLog.logInfo("unpack preload resource error", (Object) e2);
                return false;
            }
        } else {
            OfflineLog.logDebug("preload resource already copied，skipping copy");
        }
        return true;
    }

    /**
     * Runs on the business thread, so the caller returns before any file work. For each listed
     * bid, "<tmp><bid>.zip" is re-zipped into its twice-zipped cache and the once-zipped file is
     * deleted. Then the tmp directory is pruned.
     */
    public void shrinkSpace(final Context context, final List<String> list) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        String offlineTempDir = OfflineData.this.getOfflineTempDir(context, str);
                        StringBuilder sb = new StringBuilder();
                        sb.append(offlineTempDir);
                        sb.append(OfflineData.getInnerZipName(str));
                        String sb2 = sb.toString();
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(offlineTempDir);
                        sb3.append(OfflineData.getLocalTwiceZipName(str));
                        String sb4 = sb3.toString();
                        File file = new File(sb2);
                        if (file.exists()) {
                            int zip = ZipUtil.zip(sb4, sb2, OfflineData.getInnerZipName(str));
                            OfflineLog.logDebug("zip twice result " + (zip == 0));
                            // On a zip failure the partial cache is removed, and the once-zipped
                            // file is kept.
                            if (zip == 0) {
                                OfflineLog.logDebug("delete once zipped cache " + sb2 + " result " + FileUtils2.deleteFile(file.getAbsolutePath()));
                            } else {
                                OfflineLog.logWarn("do twice compress failed ");
                                FileUtils2.deleteFile(sb4);
                            }
                        }
                    }
                }
                // With a non-empty list, everything in the tmp directory is deleted except
                // "<bid>.zip" for listed bids and names starting with "tmf_compressed". Those
                // caches are kept because getOnceZippedFilePath can rebuild a patch base from
                // them.
                if (list != null && list.size() > 0) {
                    File file2 = new File(OfflineData.this.getOfflineTempDir(context, (String) list.get(0)));
                    if (!file2.exists()) {
                        OfflineLog.logDebug("has no zip folder yet");
                        return;
                    }
                    File[] listFiles = file2.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        OfflineLog.logDebug("has children " + listFiles.length);
                        for (File file3 : listFiles) {
                            String name = file3.getName();
                            Iterator it2 = list.iterator();
                            boolean z = false;
                            while (it2.hasNext()) {
                                if (name.equals(OfflineData.getInnerZipName((String) it2.next())) || name.startsWith("tmf_compressed")) {
                                    z = true;
                                    break;
                                }
                            }
                            if (!z) {
                                OfflineLog.logDebug("zip file not in list,just delete " + file3.getName());
                                FileUtils2.deleteFile(file3.getAbsolutePath());
                            }
                        }
                    }
                    return;
                }
                // With a null or empty list, every entry not starting with "tmf_compressed" is
                // deleted. "tmfInner" only passes the bid check.
                File file4 = new File(OfflineData.this.getOfflineTempDir(context, "tmfInner"));
                if (file4.exists() && file4.listFiles() != null) {
                    File[] listFiles2 = file4.listFiles();
                    int length = listFiles2.length;
                    for (int i2 = 0; i2 < length; i2++) {
                        File file5 = listFiles2[i2];
                        if (!file5.getName().startsWith("tmf_compressed")) {
                            OfflineLog.logDebug("clear file ", file5.getAbsolutePath());
                            FileUtils2.deleteFile(file5.getAbsolutePath());
                        }
                    }
                }
            }
        });
    }

    /**
     * First unpack step. It extracts "<bid>.zip" from the downloaded outer zip "<tmp><bid>_temp"
     * and moves it back onto "<tmp><bid>_temp". The original outer zip is kept as
     * "tmf_compressed_<bid>_loz.zip". Synchronized with unpackTempZip on the singleton, so the two
     * steps never touch the same files at once.
     */
    public boolean unpackOuterZip(Context context, String str) {
        return unpackOuterZip(context, str, false);
    }

    /**
     * A patch's outer zip is not cached: the cache is the patch base, and patchZip rebuilds it.
     */
    public synchronized boolean unpackOuterZip(Context context, String str, boolean isPatch) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String offlineTempDir = getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(offlineTempDir);
        sb.append(getDownloadFileName(str));
        String sb2 = sb.toString();
        File file = new File(sb2);
        StringBuilder sb3 = new StringBuilder();
        // The parent of "<tmp><bid>_temp" is the tmp directory without a trailing separator, so
        // this gives "<tmp>/<bid>" as the scratch directory.
        sb3.append(file.getParent());
        String str2 = File.separator;
        sb3.append(str2);
        sb3.append(str);
        String sb4 = sb3.toString();
        StringBuilder sb5 = new StringBuilder();
        sb5.append(sb4);
        sb5.append(str2);
        sb5.append(getInnerZipName(str));
        String sb6 = sb5.toString();
        if (!file.exists()) {
            OfflineLog.logWarn("unpackOuterZip, not exits: {} businessId: ", sb2, str);
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        int unzip = ZipUtil.unzip(sb2, sb4);
        StringBuilder sb7 = new StringBuilder();
        sb7.append(offlineTempDir);
        sb7.append(getLocalTwiceZipName(str));
        String sb8 = sb7.toString();
        File file2 = new File(sb8);
        // The cache copy and the deletion of the download happen whether or not the unzip
        // succeeded. After a failed unzip, no "<bid>_temp" is left.
        if (!isPatch) {
            OfflineLog.logWarn("cache compressed file " + FileUtils2.copyFile(file, file2) + " size " + file2.length());
        }
        OfflineLog.logWarn("local dowload twiceZippedFile md5 " + Md5Util.getFileMd5(file.getAbsolutePath()));
        OfflineLog.logWarn("local cache compressedTwiceFile md5 " + Md5Util.getFileMd5(file2.getAbsolutePath()));
        OfflineLog.logWarn("deleted twiceZippedFilePath " + FileUtils2.deleteFile(sb2));
        if (unzip != 0) {
            OfflineLog.logWarn("unpackOuterZip, unZip2Dir fail: {}, twiceZippedFilePath: {} -> {}", Integer.valueOf(unzip), sb2, sb4);
        } else {
            File file3 = new File(sb6);
            if (file3.exists()) {
                OfflineLog.logWarn("onceZippedFile md5 " + Md5Util.getFileMd5(file3.getAbsolutePath()));
                // The rename gives the inner zip the download name, so unpackTempZip finds it at
                // the same path.
                z = file3.renameTo(new File(sb2));
                OfflineLog.logWarn("target zip path is " + sb2);
                if (!z && !(z = FileUtils2.moveFile(sb6, sb2))) {
                    OfflineLog.logWarn("unpackOuterZip(), first unpack failed，cannot move zip file: {} -> {}", file3, sb2);
                }
            } else {
                OfflineLog.logDebug("unpackOuterZip(), first unpack failed，unpacked zip not exist： {}", file3);
            }
        }
        // The scratch directory is removed on every path that reached the unzip.
        FileUtils2.deleteFile(sb4, false);
        OfflineLog.logDebug("unpackOuterZip, bid: {}, first unpack {}, time: {}", str, z ? "success" : "fail", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return z;
    }

    /**
     * Second unpack step. It replaces the bid directory with the contents of "<tmp><bid>_temp".
     * Returns true only if the unzip succeeds and the file is moved to "<bid>_loz.zip".
     */
    public synchronized boolean unpackTempZip(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String offlineTempDir = getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(offlineTempDir);
        sb.append(getDownloadFileName(str));
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(offlineTempDir);
        sb3.append(getLocalZipName(str));
        String sb4 = sb3.toString();
        OfflineLog.logWarn("tempZipPath " + sb2 + " localZip Path " + sb4);
        File file = new File(sb2);
        if (!file.exists()) {
            OfflineLog.logWarn("unpackTempZip, no temp zip: {}, businessId: {}", file, str);
            return false;
        }
        String bizDir = getBizDir(context, str);
        if (TextUtils.isEmpty(bizDir)) {
            return false;
        }
        File file2 = new File(bizDir);
        // The old directory is removed first so stale files never mix with the new version. If
        // removal fails, the installed copy is left as it was.
        if (file2.exists() && !FileUtils2.deleteFile(bizDir, false)) {
            OfflineLog.logWarn("unpackTempZip, failed to delete old file before unpacking");
            return false;
        }
        if (!file2.mkdirs()) {
            OfflineLog.logDebug("unpackTempZip, mkdirs failed: {}", bizDir);
            return false;
        }
        int unzip = ZipUtil.unzip(sb2, bizDir);
        // On failure, both the half-written bid directory and the temp zip are removed, so nothing
        // is installed and a new download is needed.
        if (unzip != 0) {
            FileUtils2.deleteFile(bizDir, false);
            FileUtils2.deleteFile(sb2);
            OfflineLog.logWarn("unpackTempZip, unZip2Dir failed, unzipCode: {} {}", Integer.valueOf(unzip), sb2);
        } else {
            // The target is cleared first so the rename has a free path.
            FileUtils2.deleteFile(sb4);
            z = file.renameTo(new File(sb4));
            if (!z) {
                z = FileUtils2.moveFile(sb2, sb4);
            }
            // The "_loz.zip" is deleted right after the move. The once-zipped form then survives
            // only inside the twice-zipped cache. The return value reflects the move, not this
            // deletion.
            OfflineLog.logWarn("delete once compress file " + sb4 + " success " + FileUtils2.deleteFile(sb4));
            OfflineLog.logDebug("unpackTempZip, bid: {}, second unpack {}, time：{}", str, z ? "success" : " fail", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        }
        return z;
    }

    /**
     * Checks the signature of the installed bid directory and deletes the directory when the check
     * fails. Returns true when nothing is installed, because there is nothing to reject.
     */
    public boolean verfySign(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            OfflineLog.logDebug("verfySign: businessId null ");
            return false;
        }
        String bizDir = getBizDir(context, str);
        if (TextUtils.isEmpty(bizDir)) {
            return true;
        }
        File file = new File(bizDir);
        if (!file.exists()) {
            return true;
        }
        if (!OfflineVerifier.verifySignatureOnly(bizDir, str)) {
            FileUtils2.deleteFile(bizDir, false);
            OfflineLog.logInfo("verfySign fail: {}", str);
            return false;
        }
        return true;
    }

    /**
     * Checks the hash of the one file a URL maps to inside the bid directory. Returns false when
     * nothing is installed. On a mismatch, the whole bid directory is deleted.
     */
    public boolean verfySingleFile(Context context, String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            OfflineLog.logDebug("verfySingleFile, businessId == null ");
            return false;
        }
        String bizDir = getBizDir(context, str);
        if (TextUtils.isEmpty(bizDir)) {
            return false;
        }
        File file = new File(bizDir);
        if (!file.exists()) {
            return false;
        }
        String filePath = getFilePath(str2);
        long currentTimeMillis = System.currentTimeMillis();
        if (!OfflineVerifier.checkFileHash(filePath, bizDir, str)) {
            FileUtils2.deleteFile(bizDir, false);
            OfflineLog.logDebug("verfySingleFile, fail, delete bizDir: {} filePath: ", bizDir, filePath);
            return false;
        }
        OfflineLog.logDebug("verfySingleFile, succ, cost: {}, file: ", Long.valueOf(System.currentTimeMillis() - currentTimeMillis), filePath);
        return true;
    }

    /**
     * Deletes the installed bid directory and, unless z is true, the download, the once-zipped and
     * the twice-zipped files in tmp. Any failed deletion makes the result false. A failure on the
     * twice-zipped file returns at once.
     */
    public boolean deleteBid(Context context, String str, boolean z) {
        String bizDir = getBizDir(context, str);
        boolean z2 = true;
        if (!TextUtils.isEmpty(bizDir) && !FileUtils2.deleteFile(bizDir, false)) {
            z2 = false;
        }
        if (!z) {
            String offlineTempDir = getOfflineTempDir(context, str);
            if (!TextUtils.isEmpty(offlineTempDir)) {
                if (!FileUtils2.deleteFile(offlineTempDir + getDownloadFileName(str))) {
                    z2 = false;
                }
                if (!FileUtils2.deleteFile(offlineTempDir + getLocalZipName(str))) {
                    z2 = false;
                }
                if (!FileUtils2.deleteFile(offlineTempDir + getLocalTwiceZipName(str))) {
                    return false;
                }
            }
        }
        return z2;
    }

    /**
     * Installs one preload folder "<str2>" holding config.json and "<bid>.zip". The rules for
     * expiry and newer versions match releaseBizFromAssets.
     */
    private boolean releaseBidFromPath(Context context, String str, String str2) {
        OfflineLog.logInfo("releaseBid, bid: {}", str);
        JSONObject configFromPath = getConfigFromPath(context, str2);
        if (configFromPath == null) {
            OfflineLog.logDebug("releaseBid, bid: {}, missing offline package configuration in assets!", str);
            return false;
        }
        long optLong = configFromPath.optLong("expired", 0L);
        if (optLong > 0 && System.currentTimeMillis() > optLong) {
            OfflineLog.logDebug("releaseBid, bid: {}, out-of-date package in assets，ignore!", str);
            return false;
        }
        JSONObject config = getConfig(context, str);
        if (config != null) {
            int optInt = config.optInt("version", 0);
            int optInt2 = configFromPath.optInt("version", 0);
            if (optInt >= optInt2) {
                OfflineLog.logWarn("releaseBid, bid={}, version in index is newer than assets, version:{}>={}", str, Integer.valueOf(optInt), Integer.valueOf(optInt2));
                return true;
            }
        }
        String offlineTempDir = getOfflineTempDir(context, str);
        File file = new File(str2 + "/" + str + ".zip");
        if (!file.exists()) {
            return false;
        }
        // The folder's zip is already once-zipped. It is copied straight to the download path, and
        // the outer unpack step is skipped.
        File file2 = new File(offlineTempDir + "/" + str + "_temp");
        if (FileUtils2.copyFile(file, file2)) {
            StringBuilder sb = new StringBuilder();
            sb.append(offlineTempDir);
            sb.append(getLocalTwiceZipName(str));
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(str);
            sb3.append(".zip");
            String sb4 = sb3.toString();
            boolean z = false;
            // The twice-zipped cache is built from the copy so patchZip has a base later. Its
            // result is only logged and does not change the return value.
            if (ZipUtil.zip(sb2, file2.getAbsolutePath(), sb4) == 0) {
                z = true;
            }
            OfflineLog.logInfo("release assets and compress twice success {}", Boolean.valueOf(z));
            return unpackTempZip(context, str);
        }
        OfflineLog.logDebug("releaseBid, bid={}, failed to copy file}", str);
        return false;
    }

    /**
     * Scratch directory for rebuilding a patch base, e.g. "<tmp>tmfunzip/abc". Returns null when
     * the tmp directory can't be set up.
     */
    private String getUnzipDir(Context context, String str) {
        String offlineTempDir = getOfflineTempDir(context, str);
        if (TextUtils.isEmpty(offlineTempDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(offlineTempDir);
        sb.append("tmfunzip");
        String str2 = File.separator;
        sb.append(str2);
        sb.append(str);
        return sb.toString();
    }
}
