/* Stand-in for WindVane (see WVApiPlugin): its short-named log (a verbose, b debug, c info, d warn, e error). */
package android.taobao.windvane.util;

import android.util.Log;

public class i {
    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
