/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the host's context, environment and app params. */
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {
    public static final int androidQSdkInt = 29;
    public static Context context;
    public static EnvEnum env = EnvEnum.ONLINE;
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private c params;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void initParams(c params) {
        this.params = params;
    }

    /** The host forces a shared UC core only for its own apps. */
    public boolean isSharedCoreForced() {
        return false;
    }
}
