/*
 * Stand-in for WindVane (see WVApiPlugin): the host's JS bridge. Here WVPluginManager runs the
 * pages' calls, so the bridge needs no set-up.
 */
package android.taobao.windvane.jsbridge;

public class WVJsBridge {
    private static final WVJsBridge INSTANCE = new WVJsBridge();

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
