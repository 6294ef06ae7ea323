package com.tencent.tmf.hybrid.internal.api;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tmf.hybrid.EmbedView;
import com.tencent.tmf.hybrid.UISettings;
import com.tencent.tmf.hybrid.ui.CustomViewProvider;

import java.util.Set;

/**
 * What the hybrid container offers: pages by URL or offline app id in its own screen, or
 * embedded in the caller's.
 */
public interface HybridApi {
    Set<String> addCommonResource(String file);

    void updateGlobalUISettings(UISettings settings);

    void startAppById(String id);

    void startAppById(String id, UISettings uiSettings);

    void startAppById(String id, Bundle bundleParams, UISettings hybridUISettings);

    void startAppByUrl(String url);

    void startAppByUrl(String url, UISettings uiSettings);

    void startAppByUrl(String url, Bundle bundleParams, UISettings hybridUISettings);

    void setCustomView(CustomViewProvider customViewProvider);

    EmbedView getOfflineContentView(Activity activity, String url);
}
