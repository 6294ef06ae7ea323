/*
 * Adapts an SDK WebView to the ITMFWebView interface, and most methods forward straight to the
 * wrapped view. Every constructor ends in initSettings. That method turns on JavaScript, database
 * and DOM storage, sets the default cache mode and blocks network images. It then installs a
 * client extension that passes six-argument misc callbacks to ReportService and replays scroll
 * callbacks onto the wrapped view's own methods through reflection. The single webView field is
 * set in a constructor and shared by all methods; onDestory tears it down, but only on the main
 * looper.
 */
package com.tencent.tmf.webview.x5.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tmf.webview.api.webclient.ITMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.ITMFWebViewClient;
import com.tencent.tmf.webview.api.webview.ITMFWebView;
import com.tencent.tmf.webview.impl.log.L;
import com.tencent.tmf.webview.x5.report.ReportService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
    * 默认实现的ITMFWebView
 */
public class DefaultTMFX5WebView implements ITMFWebView<WebView, WebSettings> {
  /**
   * The wrapped view, assigned only in the constructors and used by every method without a null
   * check, so a null view passed to the wrapping constructor fails inside initSettings.
   */
  private WebView webView;

  public WebSettings getWebSettings() {
    return webView.getSettings();
  }

  public WebView getWebView() {
    return webView;
  }

  /**
   * ReportService is initialised with the view's extension object before the anonymous client
   * extension is built and registered. Only the scroll callbacks and the six-argument
   * onMiscCallBack do work; the other callbacks are empty or return false, null or 0.
   */
  private void initClientExtension() {
    ReportService.getInstance().init(webView.getX5WebViewExtension());
    IX5WebViewClientExtension clientExtension = new IX5WebViewClientExtension() {

      // Walks from the runtime class up through its superclasses, stopping before Object, and
      // returns the first getDeclaredMethod match, so non-public methods declared on a superclass
      // are found too. For example, if the view is a subclass that does not declare
      // computeScroll(View), the lookup on the subclass throws, the exception is swallowed, and
      // the search moves on to WebView.
      private Method findDeclaredMethod(Object object, String name, Class<?>... parameterTypes) {
        for(Class clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
          try {
            return clazz.getDeclaredMethod(name, parameterTypes);
          } catch (Exception e) {
            // not declared here, continue with the superclass
          }
        }
        // Reached only when no class in the chain declares a method with that name and those
        // parameter types.
        L.warn("getDeclaredMethod fail");
        return null;
      }

      // A null target is logged and skipped. Access and invocation failures are logged and their
      // stack traces printed rather than rethrown, so a failing reflective call never reaches the
      // SDK caller.
      private void invokeMethod(Object object, String name, Class<?>[] parameterTypes, Object... parameters) {
        if (object == null) {
          L.debug("object is null");
          return ;
        }
        try {
          Method method = findDeclaredMethod(object, name, parameterTypes);
          // Needed because the method found may be protected or private, and invoking it would
          // otherwise raise IllegalAccessException.
          method.setAccessible(true);
          method.invoke(object, parameters);
        } catch (IllegalAccessException | InvocationTargetException ex) {
          L.debug("invokeMethod " + name + "error: " + ex.toString());
          ex.printStackTrace();
        }
      }

      @Override
      public void computeScroll(View view) {
        // Replays the SDK's computeScroll callback onto the wrapped view's own declared
        // computeScroll(View), passing along the view it was given.
        invokeMethod(webView, "computeScroll", new Class<?>[]{View.class}, view);
      }

      @Override
      public Object onMiscCallBack(String url, Bundle args, Object obj1, Object obj2, Object obj3, Object obj4) {
        // Every argument goes to ReportService unchanged, and null is returned whatever the report
        // does.
        ReportService.getInstance().report(url, args, obj1, obj2, obj3, obj4);
        return null;
      }

      @Override
      public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View webView) {
        // The callback's last parameter is also named webView and shadows the field, so the outer
        // instance's field is named explicitly as the target; the parameter itself is passed as
        // the fifth argument.
        invokeMethod(
            DefaultTMFX5WebView.this.webView,
            "onOverScrolled",
            new Class[]{int.class, int.class, boolean.class, boolean.class, View.class},
            scrollX, scrollY, clampedX, clampedY, webView);
      }

      @Override
      public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The four-int overload looks up a method with exactly four int parameters; the
        // five-argument overload below also adds a View parameter, so the two reach different
        // declared methods.
        invokeMethod(
            DefaultTMFX5WebView.this.webView,
            "onScrollChanged",
            new Class[]{int.class, int.class, int.class, int.class},
            scrollX, scrollY, oldScrollX, oldScrollY);
      }

      @Override
      public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY, View webView) {
        invokeMethod(
            DefaultTMFX5WebView.this.webView,
            "onScrollChanged",
            new Class[]{int.class, int.class, int.class, int.class, View.class},
            scrollX, scrollY, oldScrollX, oldScrollY, webView);
      }

      // From here on the callbacks do no work beyond returning a fixed value.
      @Override
      public void onReportResponseHeaders(String s, int i, HashMap<String, String> hashMap) {

      }

      @Override
      public void didFirstVisuallyNonEmptyPaint() {

      }

      public void didNavigateWithinPage(IX5WebViewBase webViewBase, String s) {

      }

      @Override
      public void onReportHtmlInfo(int i, String s) {

      }

      @Override
      public void onResponseReceived(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, int statusCode) {

      }

      @Override
      public void documentAvailableInMainFrame() {

      }

      @Override
      public void invalidate() {

      }

      @Override
      public void onSlidingTitleOffScreen(int i, int i1) {

      }

      @Override
      public void onReportAdFilterInfo(int i, int i1, String s, boolean b) {

      }

      @Override
      public void showTranslateBubble(int left, String text, String desc, int type) {

      }

      @Override
      public void onTransitionToCommitted() {

      }

      public void didFailLoad(String s, int i) {

      }

      @Override
      public void onInputBoxTextChanged(IX5WebViewExtension iX5WebViewExtension, String s) {

      }

      @Override
      public void onUrlChange(String s, String s1) {

      }

      @Override
      public void onMetricsSavedCountReceived(String s, boolean b, long l, String s1, int i) {

      }

      @Override
      public void onNativeCrashReport(int type, String message) {

      }

      // Returns false without inspecting the URL.
      @Override
      public boolean preShouldOverrideUrlLoading(IX5WebViewExtension view, String url) {
        return false;
      }

      @Override
      public Object onMiscCallBack(String url, Bundle args) {
        return null;
      }

      public void onShowTtsBar() {

      }

      public void onNotifyScreenStatus(int i) {

      }

      @Override
      public int getHostByName(String s, List<String> list) {
        return 0;
      }

      @Override
      public void onSoftKeyBoardShow() {

      }

      @Override
      public void onSoftKeyBoardHide(int i) {

      }

      public void onGetTtsText(String s, int i) {

      }

      public void onHideAdSuccess() {

      }

      @Override
      public void onHideListBox() {

      }

      @Override
      public void onFakeLoginRecognised(Bundle bundle) {

      }

      @Override
      public void onReportMemoryCachedResponse(String s, int i, HashMap<String, String> hashMap) {

      }

      @Override
      public boolean notifyAutoAudioPlay(String s, JsResult jsResult) {
        return false;
      }

      public boolean requestVibration(String s, JsResult jsResult) {
        return false;
      }

      // Unlike the other scroll callbacks, overScrollBy is not forwarded to the view; it only
      // returns false.
      @Override
      public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                  int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                  int maxOverScrollY, boolean isTouchEvent, View WView) {
        return false;
      }

      public void onSpecialSiteDetectedResult(Set<String> set, Set<String> set1) {

      }

      @Override
      public void onHistoryItemChanged() {

      }

      public void onReceivedQNovel(String s, String s1) {

      }

      @Override
      public void onReceivedViewSource(String s) {

      }

      @Override
      public void onUploadProgressStart(int i) {

      }

      @Override
      public void onPreReadFinished() {

      }

      @Override
      public void onUploadProgressChange(int i, int i1, String s) {

      }

      public boolean reportFingerSearchRequestInfo(String s) {
        return false;
      }

      // The three touch callbacks return false and pass nothing on to the view.
      @Override
      public boolean dispatchTouchEvent(MotionEvent motionEvent, View WView) {
        return false;
      }

      @Override
      public boolean onInterceptTouchEvent(MotionEvent motionEvent, View WView) {
        return false;
      }

      @Override
      public boolean onTouchEvent(MotionEvent motionEvent, View WView) {
        return false;
      }

      @Override
      public void onPromptScaleSaved() {

      }

      @Override
      public void onPrefetchResourceHit(boolean b) {

      }

      @Override
      public void onPreloadCallback(int i, String s) {

      }

      // No extra headers are supplied; the result is always null.
      public HashMap<String, String> onGetExtraHeadersForPreloading(String s) {
        return null;
      }

      @Override
      public void onReceivedSslErrorCancel() {

      }

      @Override
      public void onFlingScrollBegin(int angle, int speed, int x) {

      }

      @Override
      public void onFlingScrollEnd() {

      }

      @Override
      public void onPinchToZoomStart() {

      }

      @Override
      public void onDoubleTapStart() {

      }

      @Override
      public void onSetButtonStatus(boolean b, boolean b1) {

      }

      @Override
      public void onShowMutilListBox(String[] objects, int[] integers, int[] integers1, int[] integers2) {

      }

      @Override
      public void onShowListBox(String[] objects, int[] integers, int[] integers1, int i) {

      }

      public boolean reportFingerSearchAdjustInfo(String s) {
        return false;
      }

      @Override
      public void handlePluginTag(String s, String s1, boolean b, String s2) {

      }

      @Override
      public void onCreateInputConnectionSetEditInfo(EditorInfo editorInfo) {

      }

      @Override
      public void hideAddressBar() {

      }

      @Override
      public boolean allowJavaScriptOpenWindowAutomatically(String s, String s1) {
        return false;
      }

      @Override
      public boolean notifyJavaScriptOpenWindowsBlocked(String s, String[] objects, ValueCallback<Boolean> callback, boolean b) {
        return false;
      }

      @Override
      public boolean onShowLongClickPopupMenu() {
        return false;
      }

      @Override
      public void onMissingPluginClicked(String s, String s1, String s2, int i) {

      }

      public void hasRestoreCurrentPage(boolean b) {

      }

      public boolean shouldRestoreCurrentPage() {
        return false;
      }

      public void hasDiscardCurrentPage(boolean b) {

      }

      public boolean shouldDiscardCurrentPage() {
        return false;
      }

      public void onSupportReadMode() {

      }
    };
    // Registered last, after ReportService has been initialised with the same view's extension.
    webView.setWebViewClientExtension(clientExtension);
  }

  @Override
  public void onPause() {
    webView.onPause();
  }

  @Override
  public void onResume() {
    webView.onResume();
  }

  /**
   * resumeTimers runs before the thread check, so a call from a background thread still resumes
   * timers but destroys nothing. On the main thread the view loads a blank page, stops loading,
   * drops pending handler work, empties itself, detaches from its parent, clears clients, tag and
   * history, and is destroyed last. Any Throwable along the way is printed and swallowed, leaving
   * the remaining steps undone.
   */
  @Override
  public void onDestory() {
    try {
      webView.resumeTimers();
      // Teardown touches the view hierarchy, so it is done only when the current thread's looper
      // is the main looper.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        return;
      }
      webView.loadUrl("about:blank");
      webView.stopLoading();
      if (webView.getHandler() != null) {
        // Passing null removes every pending callback and message on the view's handler, not one
        // particular token.
        webView.getHandler().removeCallbacksAndMessages(null);
      }
      webView.removeAllViews();
      // A parent that is not a ViewGroup makes this cast throw, which the catch below absorbs.
      ViewGroup parent = (ViewGroup) webView.getParent();
      if(parent != null) {
        parent.removeView(webView);
      }
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);
      webView.setTag(null);
      webView.clearHistory();
      // Called only after the view has been detached and its clients cleared.
      webView.destroy();

    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  private void initSettings() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    // Network images stay blocked; nothing in this class turns the setting back off.
    webView.getSettings().setBlockNetworkImage(true);
    // Called from every constructor, so each instance gets both the settings and the client
    // extension.
    initClientExtension();
  }

  /**
   * The caller's existing view is changed in place by initSettings, not copied.
   */
  public DefaultTMFX5WebView(WebView webView) {
    this.webView = webView;
    initSettings();
  }

  public DefaultTMFX5WebView(Context context) {
    webView = new WebView(context);
    initSettings();
  }

  public DefaultTMFX5WebView(Context context, AttributeSet attributeSet) {
    webView = new WebView(context, attributeSet);
    initSettings();
  }

  public DefaultTMFX5WebView(Context context, AttributeSet attributeSet, int i) {
    webView = new WebView(context, attributeSet, i);
    initSettings();
  }

  @Override
  public Handler getHandler() {
    return webView.getHandler();
  }

  @Override
  public Picture capturePicture() {
    return webView.capturePicture();
  }

  @Override
  public int getContentHeight() {
    return webView.getContentHeight();
  }

  @Override
  public float getScale() {
    return webView.getScale();
  }

  @Override
  public String getUrl() {
    return webView.getUrl();
  }

  @Override
  public Object getHitTestResult() {
    // Any Throwable from the hit test is printed and turned into a null result.
    try {
      return webView.getHitTestResult();
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return null;
  }

  @Override
  public boolean goBack() {
    // Returns true only when there was history to go back to, so a caller can fall back to its own
    // back handling when it gets false.
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  @Override
  public void evaluateJavascript(String script) {
    // The callback is null, so the script's result is discarded.
    webView.evaluateJavascript(script, null);
  }

  @Override
  public void addJavascriptInterface(Object object, String name) {
    webView.addJavascriptInterface(object, name);
  }

  @Override
  public void loadDataWithBaseURL(String url, String data, String mimeType, String encoding, String historyUrl) {
    webView.loadDataWithBaseURL(url,data, mimeType, encoding, historyUrl);
  }

  @Override
  public void loadUrl(String url) {
    webView.loadUrl(url);
  }

  @Override
  public void loadUrl(String url, Map map) {
    webView.loadUrl(url, map);
  }

  @Override
  public void loadData(String data, String mimeType, String encoding) {
    webView.loadData(data, mimeType, encoding);
  }

  @Override
  public void postUrl(String url, byte[] postData) {
    webView.postUrl(url, postData);
  }

  @Override
  public void reload() {
    webView.reload();
  }

  @Override
  public void scrollBy(int x, int y) {
    webView.scrollBy(x, y);
  }

  @Override
  public void scrollTo(int x, int y) {
    webView.scrollTo(x, y);
  }

  @Override
  public void setWebContentsDebuggingEnabled() {
    // A static call that is not tied to this instance, and it is skipped below API level 19.
    if (Build.VERSION.SDK_INT >= 19) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  @Override
  public void setWebChromeClient(ITMFWebChromeClient client) {
    // A null wrapper, or one whose inner object is not the SDK's WebChromeClient type, leaves the
    // current client untouched instead of clearing it. For example, a wrapper that returns an
    // android.webkit.WebChromeClient fails the instanceof check and is ignored.
    if (client == null) {
      return;
    }

    WebChromeClient webChromeClient = null;
    Object webViewClient = client.getWebChromeClient();
    if (webViewClient instanceof WebChromeClient) {
      webChromeClient = (WebChromeClient)webViewClient;
    }

    if(webChromeClient != null) {
      webView.setWebChromeClient(webChromeClient);
    }
  }

  @Override
  public void setWebViewClient(ITMFWebViewClient client) {
    // Same rule as setWebChromeClient: a null wrapper or an inner object that is not the SDK's
    // WebViewClient is silently ignored.
    if (client == null) {
      return;
    }
    WebViewClient webViewClient = null;
    Object theirWebViewClient = client.getWebViewClient();
    if (theirWebViewClient instanceof WebViewClient) {
      webViewClient = (WebViewClient) theirWebViewClient;
    }

    if (webViewClient != null) {
      webView.setWebViewClient(webViewClient);
    }
  }

  @Override
  public void snapshotVisible(Canvas canvas) {
    // All four boolean options are passed as false, and the snapshot is taken through the view's
    // extension object.
    webView.getX5WebViewExtension().snapshotVisible(canvas, false, false, false ,false);
  }

  @Override
  public void snapshotWholePage(Canvas canvas) {
    // Both options are passed as false, and the whole page is drawn into the supplied canvas
    // through the extension object.
    webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
  }

  @Override
  public void stopLoading() {
    webView.stopLoading();
  }

  @Override
  public int getContentWidth() {
    return webView.getContentWidth();
  }

  @Override
  public int getHeight() {
    return webView.getHeight();
  }
}
