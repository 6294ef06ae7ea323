/* Stand-in for WindVane (see jsbridge.WVApiPlugin): one of its remote configs; nothing to fetch here. */
package android.taobao.windvane.config;

public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    public void init() {
    }
}
