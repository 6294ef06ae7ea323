/* Stand-in for the Taobao downloader (see Downloader): the progress of a request. */
package com.taobao.downloader.request;

public interface DownloadListener {

    interface NetworkLimitCallback {
        void hasChangeParam(Param param);
    }

    void onPreDownload();

    void onDownloadProgress(int percent);

    void onDownloadStateChange(String url, boolean downloading);

    void onStartFileMd5Valid(String url, String md5);

    void onFinishFileMd5(boolean valid);

    void onDownloadError(String url, int errorCode, String errorMsg);

    void onFinish(boolean allSucceeded);

    void onDownloadFinish(String url, String filePath);

    void onNetworkLimit(int netType, Param param, NetworkLimitCallback callback);
}
