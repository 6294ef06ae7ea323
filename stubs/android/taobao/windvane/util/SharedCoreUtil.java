/* Stand-in for WindVane (see jsbridge.WVApiPlugin): whether a shared UC core is skipped; none is shared here. */
package android.taobao.windvane.util;

public class SharedCoreUtil {
    public static boolean isSharedCoreSkipped() {
        return true;
    }
}
