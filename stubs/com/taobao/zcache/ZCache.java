/*
 * Stand-in for ZCache, the web package cache that no registry serves: a small working
 * replacement that serves the packages unpacked in one folder on this machine, the
 * "zcache.dir" setting (default files/zcache of the app). Each package is a folder <name>/ with
 * app.properties (version, seq) and the files under their host, <name>/<host>/<path>.
 */
package com.taobao.zcache;

import android.content.Context;

import com.taobao.zcache.config.EnvEnum;
import com.taobao.zcache.utils.ZLog;

import java.io.File;

public class ZCache {
    static volatile File root;
    private static String packageZipPrefix;
    private static EnvEnum env = EnvEnum.ONLINE;

    /** Where packages are downloaded from; this replacement only serves what the folder holds. */
    public static void setPackageZipPrefix(String prefix) {
        packageZipPrefix = prefix;
    }

    public static void setEnv(EnvEnum newEnv) {
        env = newEnv;
    }

    public static void initZCache(Context context, String appKey, String appVersion) {
        root = new File(System.getProperty("zcache.dir", new File(context.getFilesDir(), "zcache").getPath()));
        ZLog.i("ZCache", "serving " + root + " for " + appKey + " " + appVersion + " (" + env + ")");
    }
}
