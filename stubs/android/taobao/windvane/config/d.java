/* Stand-in for WindVane (see jsbridge.WVApiPlugin): one of its remote configs; nothing to fetch here. */
package android.taobao.windvane.config;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void init() {
    }
}
