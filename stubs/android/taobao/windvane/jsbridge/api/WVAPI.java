/*
 * Stand-in for WindVane (see WVApiPlugin): registers WindVane's own JS plug-ins.
 */
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class WVAPI {
    public static void setup() {
        WVPluginManager.registerPluginWithParam("WVSystem", WVSystem.class, WVSystem.getMethods());
        WVPluginManager.registerPluginWithParam("WVBattery", WVBattery.class, WVBattery.getMethods());
        WVPluginManager.registerPluginWithParam("WVVideo", WVVideo.class, WVVideo.getMethods());
    }
}
