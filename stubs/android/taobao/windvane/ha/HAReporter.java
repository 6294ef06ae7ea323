/* Stand-in for WindVane (see jsbridge.WVApiPlugin): its reports to the HA monitor, here to the log. */
package android.taobao.windvane.ha;

import android.taobao.windvane.util.WVLog;

import java.util.Map;

public class HAReporter {
    public static void report(String name, Map<String, Object> params) {
        WVLog.i("HAReporter", name + " " + params);
    }
}
