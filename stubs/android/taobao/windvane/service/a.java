/* Stand-in for WindVane (see jsbridge.WVApiPlugin): an event of a page (a the web view, b the url). */
package android.taobao.windvane.service;

import android.view.View;

public class a {
    public View a;
    public String b;

    public a(View webView, String url) {
        a = webView;
        b = url;
    }
}
