package com.tencent.tmf.base.api.downloader.entity;

/**
 * One file to fetch: its URL, the folder and name to save it under, and its MD5 when known (a file
 * already there with that MD5 is not fetched again).
 */
public class DownloadConfig {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final String md5;

    public DownloadConfig(String url, String dirPath, String fileName, String md5) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.md5 = md5;
    }
}
