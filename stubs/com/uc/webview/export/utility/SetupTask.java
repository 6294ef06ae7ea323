/*
 * Stand-in for the UC web core, a renderer that no registry serves: its set-up task. start()
 * checks what the core needs, the keys it is given and, for a download, the caller's network
 * check, then reports "updateProgress" and "success", or "exception" with the cause, to the
 * callbacks. The pages keep rendering in the system web view.
 */
package com.uc.webview.export.utility;

import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.UCKnownException;
import com.uc.webview.export.internal.setup.UCMRunningInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class SetupTask {
    private static volatile UCMRunningInfo totalLoaded;
    private final Map<String, Object> options = new HashMap<>();
    private final Map<String, ValueCallback<SetupTask>> callbacks = new HashMap<>();
    private int percent;
    private Throwable exception;

    public static UCMRunningInfo getTotalLoadedUCM() {
        return totalLoaded;
    }

    public SetupTask setup(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public SetupTask onEvent(String event, ValueCallback<SetupTask> callback) {
        callbacks.put(event, callback);
        return this;
    }

    public SetupTask setAsDefault() {
        return this;
    }

    public int getPercent() {
        return percent;
    }

    public Throwable getException() {
        return exception;
    }

    @SuppressWarnings("unchecked")
    public void start() {
        try {
            Object keys = options.get("provided_keys");
            if (!(keys instanceof String[]) || ((String[]) keys).length == 0) {
                throw new UCKnownException(1001, "no UC keys provided");
            }
            Object checker = options.get("dlChecker");
            if (checker != null && !((Callable<Boolean>) checker).call()) {
                throw new UCKnownException(1002, "download of the core refused by the network check");
            }
            if (options.containsKey("ucmUpdUrl")) {
                percent = 100;
                fire("updateProgress");
            }
            totalLoaded = new UCMRunningInfo(String.valueOf(options.get("bo_dec_r_p")));
            fire("be_init_success");
            fire("success");
        } catch (Exception e) {
            exception = e;
            fire("exception");
        }
    }

    private void fire(String event) {
        ValueCallback<SetupTask> callback = callbacks.get(event);
        if (callback != null) {
            callback.onReceiveValue(this);
        }
    }
}
