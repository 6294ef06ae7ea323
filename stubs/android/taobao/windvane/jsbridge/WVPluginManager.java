/*
 * Stand-in for WindVane (see WVApiPlugin): the host's registry of plug-ins by name. createPlugin
 * and execute are the host's part: a page's call creates the named plug-in and runs the action.
 */
package android.taobao.windvane.jsbridge;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        PLUGINS.put(name, pluginClass);
    }

    /** The methods a plug-in lists are for the page's benefit; the host asks the plug-in itself. */
    public static void registerPluginWithParam(String name, Class<? extends WVApiPlugin> pluginClass, Object methods) {
        registerPlugin(name, pluginClass);
    }

    public static void unregisterPlugin(String name) {
        PLUGINS.remove(name);
    }

    /** A new plug-in of that name for a page in this context, or null when none is registered. */
    public static WVApiPlugin createPlugin(String name, Context context) {
        Class<? extends WVApiPlugin> pluginClass = PLUGINS.get(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = pluginClass.getDeclaredConstructor().newInstance();
            plugin.initialize(context);
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create plug-in " + name, e);
        }
    }

    /** Runs the action; when the plug-in has no such action the page gets RET_NO_METHOD. */
    public static boolean execute(WVApiPlugin plugin, String action, String params, WVCallBackContext callback) {
        boolean handled = plugin.execute(action, params, callback);
        if (!handled) {
            callback.error(new WVResult(WVResult.RET_NO_METHOD));
        }
        return handled;
    }
}
