/* Stand-in for ZCache (see com.taobao.zcache.ZCache): its environments. */
package com.taobao.zcache.config;

public enum EnvEnum {
    ONLINE
}
