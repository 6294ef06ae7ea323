package com.tencent.tmf.hybrid.internal.api;

/**
 * The host's lifecycle, as a page's web view needs to hear it.
 */
public interface WebViewLifeCycleWatcher {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
