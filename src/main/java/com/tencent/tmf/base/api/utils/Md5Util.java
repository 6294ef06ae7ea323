package com.tencent.tmf.base.api.utils;

/**
 * A file's MD5 as lower-case hex, or null when it can't be read.
 */
public class Md5Util {

    public static String getFileMd5(String path) {
        try {
            return HashUtil.digestFile("MD5", path);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
