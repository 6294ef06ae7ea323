/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its service-worker client of the UC core. */
package android.taobao.windvane.extra.uc;

import com.uc.webview.export.ServiceWorkerClient;

public class WVServiceWorkerClient extends ServiceWorkerClient {
}
