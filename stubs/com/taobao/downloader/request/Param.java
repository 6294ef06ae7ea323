/* Stand-in for the Taobao downloader (see Downloader): where files go, and how the caller ranks the request. */
package com.taobao.downloader.request;

public class Param {
    public int network;
    public String fileStorePath;
    public int callbackCondition;
    public String bizId;
    public int priority;
}
