/* Stand-in for the Taobao downloader (see Downloader): the files of one request. */
package com.taobao.downloader.request;

import java.util.List;

public class DownloadRequest {
    public List<Item> downloadList;
    public Param downloadParam;
}
