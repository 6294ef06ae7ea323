/*
 * Builds the container screen from the current view provider: the title view above a content view
 * that takes all remaining height. It turns the intent's settings into window flags and view
 * state, then wires the title bar's back and close clicks. It loads the page and forwards every
 * lifecycle step to the web container that bind created in onCreate.
 */
package com.tencent.tmf.hybrid.internal.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.tmf.hybrid.R;
import com.tencent.tmf.hybrid.internal.event.ViewClickEvent;
import com.tencent.tmf.hybrid.ui.IH5ContentViewProvider;
import com.tencent.tmf.hybrid.ui.IH5TitleViewProvider;
import com.tencent.tmf.hybrid.ui.IH5ViewProvider;
import com.tencent.tmf.webview.api.ITMFWeb;

/**
 * The container screen: the title view over the content view, with the page of the "url" extra,
 * or of the intent's data when a hybrid page is pushed.
 * The back button goes back in the page's history, or closes the screen at its start; the close
 * button closes it.
 */
public class HybridActivity extends Activity {
    private ITMFWeb mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents built by HybridImpl.startAppByUrl always carry this bundle. Any other launcher
        // gets the merged defaults and global settings instead.
        Bundle ui = getIntent().getBundleExtra(HybridImpl.EXTRA_UI_SETTINGS);
        if (ui == null) {
            ui = HybridImpl.settings(null);
        }
        if (ui.getBoolean("full_screen")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        IH5ViewProvider provider = HybridImpl.viewProvider();
        IH5TitleViewProvider title = provider.createTitleView(this);
        IH5ContentViewProvider content = provider.createH5ContentView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title.getContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.h5_title_bar_height)));
        root.addView(content.getWebViewParent(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The web must be bound before the listener and the lifecycle callbacks run, because they
        // all use mWeb.
        mWeb = HybridImpl.bind(this, content, ui.getBoolean("show_progress"));
        HybridImpl.apply(this, ui, title, content);
        title.addViewClickListen(event -> {
            String id = ((ViewClickEvent) event).getId();
            if ("back_click".equals(id)) {
                onBackPressed();
            } else if ("close_click".equals(id)) {
                finish();
            }
        });
        // The url extra wins. Only without it does the intent's data string become the page, as
        // when a hybrid page is pushed.
        String url = getIntent().getStringExtra("url");
        mWeb.getWebViewHolder().loadUrl(url != null ? url : getIntent().getDataString());
    }

    @Override
    public void onBackPressed() {
        // A false result means there is no earlier page to go back to, so the screen closes.
        if (!mWeb.getWebViewHolder().goBack()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWeb.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWeb.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWeb.onStop();
    }

    @Override
    protected void onDestroy() {
        // The web container is torn down before the activity finishes its own destruction.
        mWeb.onDestroyForFragment();
        super.onDestroy();
    }
}
