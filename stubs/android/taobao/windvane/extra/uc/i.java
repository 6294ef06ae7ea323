/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the UC web view's global set-up; none needed here. */
package android.taobao.windvane.extra.uc;

public class i {
    public static void a() {
    }
}
