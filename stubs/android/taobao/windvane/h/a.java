/* Stand-in for WindVane (see WVApiPlugin): its background executor; a(Runnable) runs on the host's worker threads. */
package android.taobao.windvane.h;

import android.taobao.windvane.thread.WVThreadPool;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(Runnable runnable) {
        WVThreadPool.getInstance().execute(runnable);
    }
}
