/*
 * Stand-in for the DCloud uni mini-program SDK, a host program that runs mini-programs: it
 * records what the app opens, keeps the app's event callback and uni modules, and does the host's
 * part that the app waits for: deliverEvent hands an event of the mini-program to the callback,
 * callModule runs a uni module's @UniJSMethod as the mini-program calls it.
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private final Map<String, Class<? extends UniModule>> modules = new ConcurrentHashMap<>();
    private IOnUniMPEventCallBack eventCallBack;
    private String runningAppid;
    private UniMPOpenConfiguration runningConfiguration;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void registerUniModule(String name, Class<? extends UniModule> module) {
        modules.put(name, module);
    }

    public void openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        runningAppid = appid;
        runningConfiguration = configuration;
        Log.i("DCUniMPSDK", "open " + appid + " at " + configuration.path + " with " + configuration.arguments
                + " " + configuration.extraData);
    }

    public String getRunningAppid() {
        return runningAppid;
    }

    public UniMPOpenConfiguration getRunningConfiguration() {
        return runningConfiguration;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    /** An event of the running mini-program; false when the app listens for none. */
    public boolean deliverEvent(String event, Object data, DCUniMPJSCallback callback) {
        if (eventCallBack == null) {
            return false;
        }
        eventCallBack.onUniMPEventReceive(runningAppid, event, data, callback);
        return true;
    }

    /**
     * Runs module.method(options[, callback]): a uiThread method on the main thread, a
     * synchronous one here, answering its return value.
     */
    public Object callModule(String module, String method, JSONObject options, UniJSCallback callback) throws Exception {
        Class<? extends UniModule> moduleClass = modules.get(module);
        if (moduleClass == null) {
            throw new IllegalArgumentException("no uni module " + module);
        }
        for (Method candidate : moduleClass.getMethods()) {
            UniJSMethod annotation = candidate.getAnnotation(UniJSMethod.class);
            if (annotation == null || !candidate.getName().equals(method)) {
                continue;
            }
            UniModule instance = moduleClass.getDeclaredConstructor().newInstance();
            Object[] args = candidate.getParameterCount() == 2 ? new Object[] {options, callback} : new Object[] {options};
            if (annotation.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        candidate.invoke(instance, args);
                    } catch (ReflectiveOperationException e) {
                        Log.e("DCUniMPSDK", module + "." + method + " failed", e);
                    }
                });
                return null;
            }
            return candidate.invoke(instance, args);
        }
        throw new NoSuchMethodException(module + "." + method);
    }
}
