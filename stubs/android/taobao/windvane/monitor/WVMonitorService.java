/* Stand-in for WindVane (see jsbridge.WVApiPlugin): holds the monitor that WVMonitor.init sets. */
package android.taobao.windvane.monitor;

public class WVMonitorService {
    private static WVMonitorInterface wvMonitorInterface;

    public static WVMonitorInterface getWvMonitorInterface() {
        return wvMonitorInterface;
    }

    static void setWvMonitorInterface(WVMonitorInterface monitor) {
        wvMonitorInterface = monitor;
    }

    public interface WVMonitorInterface {
        void commitCoreInitTime(long time, String threshold);
    }
}
