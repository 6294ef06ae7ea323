package android.taobao.windvane.extra.core;

import android.content.Context;
import android.os.Build;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.webview.CoreEventListener;

import java.io.File;

/**
 * Entry of the UC core: initUCCore starts WVCoreInner's set-up, which reports to the web views
 * registered here and to the init callback, and reads back the multi-process policies it chose.
 */
public class WVCore {
    private static final WVCore INSTANCE = new WVCore();
    private InitCallback initCallback;
    private int webMultiPolicy;
    private int gpuMultiPolicy;

    public interface InitCallback {
        void progress(int percent);

        void initError();
    }

    public static WVCore getInstance() {
        return INSTANCE;
    }

    /** False when the set-up can't start, as without UC keys or context. */
    public boolean initUCCore(Context context) {
        return WVCoreInner.getInstance().initWithContext(context);
    }

    public void registerWebView(CoreEventListener webView) {
        WVCoreInner.getInstance().registerWebView(webView);
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    /** A core extracted from outside the app lies here; empty before the host has a context. */
    public String getDexFilePath() {
        return GlobalConfig.context == null ? ""
                : new File(GlobalConfig.context.getFilesDir(), "windvane/ucsdk/core.dex").getPath();
    }

    /** The system web view renders in its own process from Android O. */
    public boolean supportsSystemMultiProcess(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    void setWebMultiPolicy(int webMultiPolicy) {
        this.webMultiPolicy = webMultiPolicy;
    }

    void setGpuMultiPolicy(int gpuMultiPolicy) {
        this.gpuMultiPolicy = gpuMultiPolicy;
    }
}
