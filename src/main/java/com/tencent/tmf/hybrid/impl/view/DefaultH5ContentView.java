/*
 * Assembles the body of a hybrid web page. It inflates the default layout, finds the logo,
 * provider text, web container and progress bar, and adds a WebViewCreator web view to the
 * container at full size. The host reads these views through the getters and drives the progress
 * bar. A listener on the bar slides it up and hides it when a run that reported a start reaches
 * its end.
 */
package com.tencent.tmf.hybrid.impl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tmf.hybrid.R;
import com.tencent.tmf.hybrid.internal.core.webview.WebViewCreator;
import com.tencent.tmf.hybrid.ui.IH5AppLoadingViewProvider;
import com.tencent.tmf.hybrid.ui.IH5ContentViewProvider;
import com.tencent.tmf.hybrid.ui.IH5ProgressBarProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultH5ContentView implements IH5ContentViewProvider {

  private View contentView;
  private ImageView providerLogo;
  private TextView providerInfo;
  private FrameLayout webContainer;
  private DefaultH5ProgressBar progressBar;
  private IH5AppLoadingViewProvider appLoadingView;

  private WebViewCreator webViewProvider;
  private View webView;
  /**
   * Set when a progress run starts and consumed by compareAndSet at finish, so the hide animation
   * runs at most once per started run; a finish with no recorded start does nothing.
   */
  private final AtomicBoolean progressPending = new AtomicBoolean(false);

  public DefaultH5ContentView(Context context) {
    // Inflated with no parent, so the root's XML layout parameters are not kept; whoever attaches
    // getWebViewParent supplies them.
    contentView = LayoutInflater.from(context)
        .inflate(R.layout.h5_default_web_content, null, false);
    // The cast requires the layout to declare a DefaultH5ProgressBar under this id.
    progressBar = (DefaultH5ProgressBar) contentView
        .findViewById(R.id.progress_bar_url_loading);

    appLoadingView = new DefaultAppLoadingView(context);

    webViewProvider = new WebViewCreator();
    // Must run before the web view is added, since webContainer is only assigned here.
    bindViews();

    webView = webViewProvider.createWebView(context);

    // The web view fills its container.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    webContainer.addView(webView, params);

    bindProgressListener();
  }

  private void bindViews() {
    providerLogo = (ImageView) contentView.findViewById(R.id.iv_web_provider_logo);
    providerInfo = (TextView) contentView.findViewById(R.id.tv_web_provider_info);
    webContainer = (FrameLayout) contentView.findViewById(R.id.h5_webview_container);

  }

  private void bindProgressListener() {
    progressBar.setProgressListen(new DefaultH5ProgressBar.ProgressListener() {

      @Override
      public void onProgressStarted() {
        progressPending.set(true);
      }

      @Override
      public void onProgressFinished() {
        if (progressPending.compareAndSet(true, false)) {
          if (progressBar.getVisibility() == View.VISIBLE) {
            // Slides the bar upward by its own full height over 300 ms.
            TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
            anim.setDuration(300l);
            progressBar.startAnimation(anim);
            // This runs inside ProgressUpdater.run, where visibilityPending is true. The bar
            // therefore stores GONE and applies it later in the same run, once progress passes the
            // target.
            progressBar.setVisibility(View.GONE);
          }
        }
      }
    });

  }

  @Override
  public View getWebView() {
    return this.webView;
  }

  @Override
  public View getWebViewParent() {
    return contentView;
  }

  @Override
  public void setBackground(Bitmap bgBitmap) {

  }

  @Override
  public void setBackground(int resId) {
    // The argument goes straight to setBackgroundColor, so it is used as a color value and not
    // looked up as a resource.
    this.contentView.setBackgroundColor(resId);
  }

  @Override
  public void setProviderIcon(Bitmap icon) {
    providerLogo.setImageBitmap(icon);
  }

  @Override
  public void setProviderName(String name) {
    providerInfo.setText(name);
  }

  @Override
  public IH5ProgressBarProvider getH5ProgressView() {
    return progressBar;
  }

  @Override
  public IH5AppLoadingViewProvider getAppLoadingView() {
    return appLoadingView;
  }
}
