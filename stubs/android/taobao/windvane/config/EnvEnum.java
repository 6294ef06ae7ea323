/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its environments. */
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, DAILY
}
