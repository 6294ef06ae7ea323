/* Stand-in for WindVane (see WVApiPlugin): its short-named log (a verbose, b debug, c info, d warn, e error). */
package android.taobao.windvane.util;

public class i {
    public static void a(String tag, String msg) {
        WVLog.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        WVLog.d(tag, msg);
    }

    public static void b(String tag, String msg, Throwable t) {
        WVLog.d(tag, msg, t);
    }

    public static void c(String tag, String msg) {
        WVLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        WVLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        WVLog.e(tag, msg);
    }
}
