/* Stand-in for ZCache (see com.taobao.zcache.ZCache): the log an app hands it. */
package com.taobao.zcache.utils;

public interface ILog {
    void i(String tag, String msg);
}
