package com.tencent.tmf.base.api.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** A folder of that name under the app's cache dir, made when missing. */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static boolean deleteFileOrDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDir(child);
            }
        }
        return file.delete();
    }
}
