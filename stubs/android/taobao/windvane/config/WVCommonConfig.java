/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its common switches. */
package android.taobao.windvane.config;

public class WVCommonConfig {
    public static final WVCommonConfig COMMON_CONFIG = new WVCommonConfig();
    public boolean enableSharedCore;
}
