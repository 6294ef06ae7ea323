/*
 * Wires the WindVane JS bridge at app startup. setup() initializes the bridge and then registers
 * the call, navigator, storage and scan plugins, giving the first three both a bare and a
 * WV-prefixed name. The MTOP plugin is registered only when its register class can be loaded, so
 * apps built without that library still start. registerPlugin and unregisterPlugin pass straight
 * through to WVPluginManager for host code that adds or removes its own plugins.
 */
package com.melmeno.hybrid.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.melmeno.hybrid.api.call.EHApiCall;
import com.melmeno.hybrid.api.navigator.EHApiNavigator;
import com.melmeno.hybrid.api.scan.WVScan;
import com.melmeno.hybrid.api.storage.EHApiStorage;
import com.taobao.mtop.MtopWVPluginRegister;

public class EmasHybridApi {

    public static void setup() {
        WVJsBridge.getInstance().init();
        // 扩展一些插件
        WVPluginManager.registerPluginWithParam("Call", EHApiCall.class, EHApiCall.getMethods());
        // Second alias for the same class and action array, so either "Call" or "WVCall" reaches
        // EHApiCall with the same dial and call actions.
        WVPluginManager.registerPluginWithParam("WVCall", EHApiCall.class, EHApiCall.getMethods());
        WVPluginManager.registerPluginWithParam("Navigator", EHApiNavigator.class, EHApiNavigator.getMethods());
        WVPluginManager.registerPluginWithParam("WVNavigator", EHApiNavigator.class, EHApiNavigator.getMethods());
        WVPluginManager.registerPluginWithParam("Storage", EHApiStorage.class, EHApiStorage.getMethods());
        WVPluginManager.registerPluginWithParam("WVStorage", EHApiStorage.class, EHApiStorage.getMethods());
        WVPluginManager.registerPluginWithParam("WVScan", WVScan.class, WVScan.getMethods());

        if (isMtopPluginPresent()) {
            MtopWVPluginRegister.register();
        }
    }

    public static void registerPlugin(String plugin, Class<? extends WVApiPlugin> cls) {
        WVPluginManager.registerPlugin(plugin, cls);
    }

    public static void unregisterPlugin(String plugin) {
        WVPluginManager.unregisterPlugin(plugin);
    }


    // 检测是否存在 MtopWVPluginRegister
    private static boolean isMtopPluginPresent() {
        try {
            // Loading by name turns an absent library into an exception caught here.
            // NoClassDefFoundError is caught as well, which covers a class that is found but fails
            // to link.
            Class.forName("com.taobao.mtop.MtopWVPluginRegister");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }



    // 工具类，不允许实例化
    private EmasHybridApi() {
        // Throwing also stops instantiation through reflection, which would otherwise get past the
        // private constructor.
        throw new AssertionError();
    }
}
