package com.tencent.tmf.webview.x5;

import android.app.Activity;

import com.tencent.tmf.webview.api.TMFWeb;

/**
 * The builder TMFWeb.withX5 loads when the X5 module is present: a container on the X5 web view
 * (DefaultTMFX5WebView), built as DefaultX5Builder builds one.
 */
public class TMFX5WebBuilder extends TMFWeb.DefaultX5Builder {

    public TMFX5WebBuilder(Activity activity) {
        super(activity);
    }
}
