/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the UC core's settings. */
package android.taobao.windvane.extra.setting;

public class WVCoreSettings {
    private static final WVCoreSettings INSTANCE = new WVCoreSettings();
    private final CoreSetting coreSetting = new CoreSetting();

    public static WVCoreSettings getInstance() {
        return INSTANCE;
    }

    public CoreSetting getCoreSetting() {
        return coreSetting;
    }

    public static class CoreSetting {
        public String[] ucKeys;
        public String haAppKey;
        public String haAppVersion;
        public boolean allow4GDownload;
        public boolean internationalEnv;
    }
}
