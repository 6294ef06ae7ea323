/*
 * Stand-in for the UC web core (see utility.SetupTask): starts set-ups and takes global options.
 * No core is extracted or played on this host.
 */
package com.uc.webview.export.extension;

import android.content.Context;

import com.uc.webview.export.utility.SetupTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UCCore {
    private static final Map<String, Object> OPTIONS = new ConcurrentHashMap<>();
    private static boolean printLog;

    public interface Callable {
        Object call(Object value) throws Exception;
    }

    public static SetupTask setup(String key, Object value) {
        return new SetupTask().setup(key, value);
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setParam(String param) {
        OPTIONS.put("param", param);
    }

    public static void setGlobalOption(String key, Object value) {
        OPTIONS.put(key, value);
    }

    public static void updateUCPlayer(Context context, String url, java.util.concurrent.Callable<Boolean> checker) {
    }

    public static boolean extractWebCoreLibraryIfNeeded(Context context, String zipFile, String type, String dir,
            boolean deleteAfterExtract) {
        // Always false here, and nothing is unpacked, whereas the UC SDK extracts the core library
        // from the zip into the given directory when needed.
        return false;
    }

    public static String getExtractRootDirPath(Context context) {
        return new File(context.getFilesDir(), "ucmsdk").getPath();
    }

    public static String getExtractDirPath(Context context, String zipFile) {
        return new File(getExtractRootDirPath(context), new File(zipFile).getName()).getPath();
    }
}
