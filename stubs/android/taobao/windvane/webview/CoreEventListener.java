/* Stand-in for WindVane (see jsbridge.WVApiPlugin): a web view hearing how the UC core set-up went. */
package android.taobao.windvane.webview;

public interface CoreEventListener {
    void onUCCorePrepared();

    void onUCCoreInitFailed();

    void onCoreSwitch();
}
