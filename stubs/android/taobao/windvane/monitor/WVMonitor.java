/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its performance monitor, to the log. */
package android.taobao.windvane.monitor;

import android.taobao.windvane.util.WVLog;

public class WVMonitor {
    public static void init() {
        WVMonitorService.setWvMonitorInterface((time, threshold) ->
                WVLog.i("WVMonitor", "UC core init took " + time + " ms (threshold " + threshold + ")"));
    }
}
