/* Stand-in for the Taobao downloader (com.taobao.downloader), not served by any registry: one file to fetch. */
package com.taobao.downloader.request;

public class Item {
    public String url;
    public String name;
}
