/*
 * Concrete web container that wires the configured web view to its view and chrome clients,
 * registers itself with both for lifecycle notice, and forwards pause and resume to the view. The
 * static entry points return a builder: with gives the stock builder, while withX5 tries to load
 * an X5 builder by reflection and otherwise falls back. Page appear and disappear events are
 * raised only once the bridge has been initialised.
 */
package com.tencent.tmf.webview.api;

import android.app.Activity;

import com.tencent.tmf.webview.api.base.BaseBuilder;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebViewClient;
import com.tencent.tmf.webview.impl.log.L;

import java.lang.reflect.Constructor;
import java.util.Objects;

public class TMFWeb extends BaseTMFWeb {

    /**
     * Any failure here, such as a client that is not a Default subclass when built through
     * DefaultX5Builder, is caught and logged, leaving the object built but not fully wired.
     */
    public TMFWeb(BaseBuilder builder) {
        super(builder);
        try {
            mTmfWebView.setWebViewClient(mTmfWebViewClient);
            mTmfWebView.setWebChromeClient(mTmfWebChromeClient);

            ((DefaultTMFWebViewClient) mTmfWebViewClient).registmWebViewLifeCircle(this);
            ((DefaultTMFWebChromeClient) mTmfWebChromeClient).registmWebViewLifeCircle(this);
            L.info("TMFWeb init success");
        } catch (Throwable e) {
            L.error("TMFWeb init err : " + e.getMessage());
        }
    }

    public static IBuilder with(Activity activity) {
        Objects.requireNonNull(activity, "activity can not be null");
        return new TMFWebBuilder(activity);
    }

    /**
     * Any reflection failure, such as the class being absent or lacking a public Activity
     * constructor, is logged and yields DefaultX5Builder instead of an exception.
     */
    public static IBuilder withX5(Activity activity) {
        Objects.requireNonNull(activity, "activity can not be null");
        try {
            Class<?> builderCls = Class.forName("com.tencent.tmf.webview.x5.TMFX5WebBuilder");
            Constructor<?> constructor = builderCls.getConstructor(Activity.class);
            return (IBuilder) constructor.newInstance(activity);
        } catch (Throwable e) {
            L.error("TMFWeb withX5 reflect err : " + e.getMessage());
            return new DefaultX5Builder(activity);
        }
    }

    @Override
    public void onPause() {
        mTmfWebView.onPause();
    }

    /**
     * Page appear is signalled only after the bridge is up; before that only the view is resumed.
     */
    @Override
    public void onResume() {
        mTmfWebView.onResume();
        if (mBridgeInited) {
            onPageAppear();
        }
    }

    @Override
    public void onStop() {
        if (mBridgeInited) {
            onPageDisappear();
        }
    }

    public static class TMFWebBuilder extends BaseBuilder {

        public TMFWebBuilder(Activity activity) {
            super(activity);
        }

        /**
         * Validates before constructing: a missing view or client throws, and each client must
         * wrap a Default subclass because the constructor casts to it.
         */
        @Override
        public ITMFWeb build() {
            if (mTmfWebView == null || mTmfWebView.getWebView() == null) {
                throw new NullPointerException("WebView can not be null");
            }
            Objects.requireNonNull(mTmfWebViewClient, "WebViewClient can not be null");
            if (!(mTmfWebViewClient.getWebViewClient() instanceof DefaultTMFWebViewClient)) {
                throw new RuntimeException("WebViewClient must be extends DefaultTMFWebViewClient");
            }
            Objects.requireNonNull(mTmfWebChromeClient, "WebChromeClient can not be null");
            if (!(mTmfWebChromeClient.getWebChromeClient() instanceof DefaultTMFWebChromeClient)) {
                throw new RuntimeException("WebChromeClient must be extends DefaultTMFWebChromeClient");
            }
            return new TMFWeb(this);
        }
    }

    public static class DefaultX5Builder extends BaseBuilder {

        public DefaultX5Builder(Activity activity) {
            super(activity);
        }

        @Override
        public ITMFWeb build() {
            if (mTmfWebView == null || mTmfWebView.getWebView() == null) {
                throw new NullPointerException("WebView can not be null");
            }
            Objects.requireNonNull(mTmfWebViewClient, "WebViewClient can not be null");
            Objects.requireNonNull(mTmfWebChromeClient, "WebChromeClient can not be null");
            return new TMFWeb(this);
        }
    }
}
