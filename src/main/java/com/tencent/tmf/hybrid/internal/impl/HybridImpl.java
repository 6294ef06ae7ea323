/*
 * Implements the hybrid API on process-wide static state: global UI settings, the ordered set of
 * common offline resources, and the current view provider. App ids become offline URLs, and every
 * URL opens HybridActivity with the fully merged settings. HybridActivity and
 * getOfflineContentView share bind, which builds the web container with offline interception,
 * progress updates and the safe keyboard JS APIs. HybridActivity alone also calls apply to turn
 * the settings bundle into view state. HybridContext must be initialised before any page is
 * started.
 */
package com.tencent.tmf.hybrid.internal.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.hybrid.EmbedView;
import com.tencent.tmf.hybrid.R;
import com.tencent.tmf.hybrid.TMFHybridManager;
import com.tencent.tmf.hybrid.UISettings;
import com.tencent.tmf.hybrid.impl.view.DefaultH5ProgressBar;
import com.tencent.tmf.hybrid.impl.view.DefaultH5ViewProvider;
import com.tencent.tmf.hybrid.internal.api.HybridApi;
import com.tencent.tmf.hybrid.internal.api.WebViewLifeCycleWatcher;
import com.tencent.tmf.hybrid.internal.context.HybridContext;
import com.tencent.tmf.hybrid.ui.CustomViewProvider;
import com.tencent.tmf.hybrid.ui.IH5ContentViewProvider;
import com.tencent.tmf.hybrid.ui.IH5TitleViewProvider;
import com.tencent.tmf.hybrid.ui.IH5ViewProvider;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboard;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardWrapper;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.api.entitiy.TMFWebResourceResponse;
import com.tencent.tmf.webview.api.ITMFWeb;
import com.tencent.tmf.webview.api.TMFWeb;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebViewClient;
import com.tencent.tmf.webview.api.webview.DefaultTMFWebView;
import com.tencent.tmf.webview.impl.jsapi.safeKeyboardDoubleCheck;
import com.tencent.tmf.webview.impl.jsapi.safeKeyboardWeakCheck;
import com.tencent.tmf.webview.impl.jsapi.showSafeKeyboard;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The hybrid container: pages open in HybridActivity, or in an EmbedView, on the web container,
 * with the offline packages serving what they hold.
 */
class HybridImpl implements HybridApi {
    static final String EXTRA_UI_SETTINGS = "ui_settings";
    /**
     * Accumulates settings from updateGlobalUISettings. Each call overwrites only the keys it
     * carries, and nothing here removes a key.
     */
    private static final Bundle sGlobalSettings = new Bundle();
    /**
     * Keeps insertion order, so the ids appended to bids come out in the order they were added. A
     * file added twice is stored once.
     */
    private static final Set<String> sCommonResources = new LinkedHashSet<>();
    /**
     * Volatile, so a provider set on one thread is seen by screens and embeds created later on
     * another.
     */
    private static volatile IH5ViewProvider sViewProvider = new DefaultH5ViewProvider();

    static IH5ViewProvider viewProvider() {
        return sViewProvider;
    }

    /** The defaults, then the global settings, then the given ones. */
    static Bundle settings(UISettings settings) {
        // Later puts overwrite earlier ones. For example, if the global settings hold
        // main_title_text "A" and the given settings hold "B", the screen shows "B".
        Bundle merged = UISettings.getDefault().getData();
        merged.putAll(sGlobalSettings);
        if (settings != null && settings.getData() != null) {
            merged.putAll(settings.getData());
        }
        return merged;
    }

    @Override
    public Set<String> addCommonResource(String file) {
        // This uses the same lock as the loop in startAppById. The caller gets a read-only
        // snapshot, so later additions don't show up in it.
        synchronized (sCommonResources) {
            sCommonResources.add(file);
            return Collections.unmodifiableSet(new LinkedHashSet<>(sCommonResources));
        }
    }

    @Override
    public void updateGlobalUISettings(UISettings settings) {
        if (settings != null && settings.getData() != null) {
            sGlobalSettings.putAll(settings.getData());
        }
    }

    @Override
    public void startAppById(String id) {
        startAppById(id, null, null);
    }

    @Override
    public void startAppById(String id, UISettings uiSettings) {
        startAppById(id, null, uiSettings);
    }

    /** The page is the package's entry (entry_path, default index.html) under the package's bids. */
    @Override
    public void startAppById(String id, Bundle bundleParams, UISettings hybridUISettings) {
        // A null bundle becomes an empty one, so the defaults below apply.
        Bundle params = bundleParams == null ? new Bundle() : bundleParams;
        // With id "app1" and common resources "c1" then "c2", bids becomes "app1+c1+c2".
        StringBuilder bids = new StringBuilder(id);
        synchronized (sCommonResources) {
            for (String common : sCommonResources) {
                bids.append('+').append(common);
            }
        }
        String url = "https://" + params.getString(TMFHybridManager.OfflineAppBundleKey.KEY_ENTRANCE_PATH, "index.html")
                + "?" + OfflineManager.BIDS + "=" + bids;
        String urlParams = params.getString(TMFHybridManager.OfflineAppBundleKey.KEY_URL_PARAMS);
        if (!TextUtils.isEmpty(urlParams)) {
            url += "&" + urlParams;
        }
        // The bundle has been used only to build the URL. It is not passed on as intent extras.
        startAppByUrl(url, null, hybridUISettings);
    }

    @Override
    public void startAppByUrl(String url) {
        startAppByUrl(url, null, null);
    }

    @Override
    public void startAppByUrl(String url, UISettings uiSettings) {
        startAppByUrl(url, null, uiSettings);
    }

    @Override
    public void startAppByUrl(String url, Bundle bundleParams, UISettings hybridUISettings) {
        // If HybridContext.init has not run, this is null and the launch fails.
        Context context = HybridContext.get();
        Intent intent = new Intent(context, HybridActivity.class)
                .putExtra("url", url)
                .putExtra(EXTRA_UI_SETTINGS, settings(hybridUISettings))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundleParams != null) {
            // These extras are added last, so a bundle key named "url" or "ui_settings" replaces
            // the values set above.
            intent.putExtras(bundleParams);
        }
        context.startActivity(intent);
    }

    @Override
    public void setCustomView(CustomViewProvider customViewProvider) {
        // A null provider restores the default. Only screens and embeds created afterwards use the
        // new one.
        sViewProvider = customViewProvider == null ? new DefaultH5ViewProvider() : customViewProvider;
    }

    @Override
    public EmbedView getOfflineContentView(Activity activity, String url) {
        EmbedView embed = new EmbedView(activity);
        IH5ContentViewProvider content = sViewProvider.createH5ContentView(activity);
        View container = content.getWebViewParent();
        // Tags the web container so it can be found inside the EmbedView by its tag.
        container.setTag(EmbedView.TAG_OF_WEB_CONTAINER);
        embed.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // An embedded page always shows its progress bar as each page starts. It takes no UI
        // settings.
        final ITMFWeb web = bind(activity, content, true);
        // The EmbedView has no activity lifecycle of its own, so the host has to drive it. This
        // watcher passes each of its callbacks on to the web container.
        embed.addWebViewWebViewLifeCycleWatcher(new WebViewLifeCycleWatcher() {
            @Override
            public void onResume() {
                web.onResume();
            }

            @Override
            public void onPause() {
                web.onPause();
            }

            @Override
            public void onStop() {
                web.onStop();
            }

            @Override
            public void onDestroy() {
                web.onDestroyForFragment();
            }
        });
        // The page loads only after bind has attached the clients, so the first request already
        // goes through offline interception.
        web.getWebViewHolder().loadUrl(url);
        return embed;
    }

    /**
     * Builds the web container on the content view's web view: the offline packages answer the
     * requests they hold, progress goes to the content's bar (shown again as each page starts, when
     * showProgress), and the safe keyboard's JS APIs are added.
     */
    static ITMFWeb bind(Activity activity, IH5ContentViewProvider content, final boolean showProgress) {
        // Without an OfflineManager configuration there is no offline manager. Every request then
        // falls through to the default client's handling.
        final OfflineManager offline = OfflineManager.sConfig == null ? null : new OfflineManager(activity);
        final ProgressBar bar = content.getH5ProgressView().getProgressView();
        ITMFWeb web = TMFWeb.with(activity)
                .setWebView(new DefaultTMFWebView((WebView) content.getWebView()))
                .setWebViewClient(new DefaultTMFWebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // The bar is shown again at each page start. Nothing in this client hides
                        // it.
                        if (showProgress) {
                            bar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        TMFWebResourceResponse held = offline == null ? null : offline.shouldInterceptRequest(url);
                        // A response held by an offline package replaces the network load. A miss
                        // returns whatever the default client returns.
                        return held != null ? held.response : super.shouldInterceptRequest(view, url);
                    }
                })
                .setWebChromeClient(new DefaultTMFWebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // The default bar has its own progress update. Any other ProgressBar just
                        // gets the raw 0–100 value.
                        if (bar instanceof DefaultH5ProgressBar) {
                            ((DefaultH5ProgressBar) bar).updateProgress(newProgress);
                        } else {
                            bar.setProgress(newProgress);
                        }
                    }
                })
                .build();
        // Adds JS APIs for showing the safe keyboard and for its weak and double text checks. The
        // two checks go out through the base layer's shark channel.
        web.addJsApi(new showSafeKeyboard(activity, new CustomKeyboardWrapper(activity, new CustomKeyboard(activity))));
        web.addJsApi(new safeKeyboardWeakCheck(TMFBaseCompact.getShark()));
        web.addJsApi(new safeKeyboardDoubleCheck(TMFBaseCompact.getShark()));
        return web;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space in the title bar.
     */
    private static int visible(boolean show) {
        return show ? View.VISIBLE : View.GONE;
    }

    /** Applies the settings that the title and content views have setters for. */
    static void apply(Context context, Bundle ui, IH5TitleViewProvider title, IH5ContentViewProvider content) {
        // A missing boolean reads as false and hides the view. Settings that went through
        // settings() carry the default values instead.
        title.getMainTitleView().setVisibility(visible(ui.getBoolean("show_main_title")));
        title.setTitle(ui.getString("main_title_text"));
        // Colours and icons are set only when their key is present. Otherwise the view keeps what
        // the provider gave it.
        if (ui.containsKey("main_title_color")) {
            title.setTitleTxtColor(ui.getInt("main_title_color"));
        }
        title.getSubTitleView().setVisibility(visible(ui.getBoolean("show_sub_title")));
        title.setSubTitle(ui.getString("sub_title_text"));
        if (ui.containsKey("sub_title_color")) {
            title.getSubTitleView().setTextColor(ui.getInt("sub_title_color"));
        }
        title.showBackButton(ui.getBoolean("show_back_btn"));
        title.showCloseButton(ui.getBoolean("show_close_btn"));
        if (ui.containsKey("back_img_res")) {
            title.setBtIcon(icon(context, ui.getInt("back_img_res")), R.id.iv_h5_left_back);
        }
        if (ui.containsKey("close_btn_img_res")) {
            title.setBtIcon(icon(context, ui.getInt("close_btn_img_res")), R.id.iv_h5_close_page);
        }
        title.showOptionMenu(ui.getBoolean("show_option_menu"));
        // Only option slots 0 and 1 are read. Each slot's view is cast to ImageView.
        for (int i = 0; i < 2; i++) {
            if (ui.containsKey("option_menu_icon_" + i)) {
                ((ImageView) title.getOptionMenuContainer(i)).setImageResource(ui.getInt("option_menu_icon_" + i));
            }
        }
        title.getDivider().setVisibility(visible(ui.getBoolean("show_divider")));
        if (ui.containsKey("divider_color")) {
            title.getDivider().setBackgroundColor(ui.getInt("divider_color"));
        }
        if (ui.containsKey("title_bg_color")) {
            title.setBackgroundColor(ui.getInt("title_bg_color"));
        }
        // This sets the bar's starting visibility. bind shows it again at each page start when
        // show_progress is set.
        content.getH5ProgressView().getProgressView().setVisibility(visible(ui.getBoolean("show_progress")));
        if (ui.containsKey("progress_color")) {
            content.getH5ProgressView().setProgressColor(ui.getInt("progress_color"));
        }
    }

    private static Drawable icon(Context context, int resId) {
        // The drawable is resolved against the context's theme, so themed attributes in the icon
        // take effect.
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
