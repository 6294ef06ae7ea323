/* Stand-in for ZCache (see com.taobao.zcache.ZCache): its config source. */
package com.taobao.zcache.config;

public class ZCacheConfigManager {
    private static ConfigOrigin configOrigin;

    public static void setConfigOrigin(ConfigOrigin origin) {
        configOrigin = origin;
    }
}
