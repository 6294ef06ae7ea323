/* Stand-in for ZCache (see com.taobao.zcache.ZCache): an installed package. */
package com.taobao.zcache.packageapp.zipapp.data;

public class ZipAppInfo {
    public String name;
    public String installedVersion;
    public long installedSeq;
}
