/* Stand-in for WindVane (see jsbridge.WVApiPlugin): a resource answer (a MIME type, b encoding, c data, d headers). */
package android.taobao.windvane.webview;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class f {
    public String a;
    public String b;
    public InputStream c;
    public Map<String, String> d = new HashMap<>();

    public f(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        a = mimeType;
        b = encoding;
        c = data;
        if (headers != null) {
            d.putAll(headers);
        }
    }
}
