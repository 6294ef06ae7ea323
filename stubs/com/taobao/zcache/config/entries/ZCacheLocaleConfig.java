/* Stand-in for ZCache (see com.taobao.zcache.ZCache): the locale of its packages. */
package com.taobao.zcache.config.entries;

public class ZCacheLocaleConfig {
    private static final ZCacheLocaleConfig INSTANCE = new ZCacheLocaleConfig();
    private String locale;

    public static ZCacheLocaleConfig getInstance() {
        return INSTANCE;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
