/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the UC core's HA monitor, here to the log. */
package android.taobao.windvane.ha;

import android.taobao.windvane.util.WVLog;

public class UCHAManager {
    public void initHAParam(String appKey, String appVersion) {
        WVLog.i("UCHAManager", "HA for " + appKey + " " + appVersion);
    }
}
