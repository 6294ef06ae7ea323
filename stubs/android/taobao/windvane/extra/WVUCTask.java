/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the start-up task that sets up the UC core. */
package android.taobao.windvane.extra;

import android.content.Context;
import android.taobao.windvane.extra.a.b;
import android.taobao.windvane.extra.core.WVCore;

public class WVUCTask {
    private final b param;

    private WVUCTask(b param) {
        this.param = param;
    }

    /** param is the registered UC param, or null when no keys were given. */
    public static WVUCTask obtainTask(b param) {
        return new WVUCTask(param);
    }

    public void run(Context context) {
        WVCore.getInstance().initUCCore(param != null ? param.a : context);
    }
}
