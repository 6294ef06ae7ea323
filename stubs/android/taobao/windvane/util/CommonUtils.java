/* Stand-in for WindVane (see jsbridge.WVApiPlugin): process helpers. */
package android.taobao.windvane.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public class CommonUtils {
    /** The host's switch that keeps the UC core off Android Q; off here. */
    public static boolean isAndroidQBlocked() {
        return false;
    }

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && TextUtils.equals(getProcessName(context), context.getPackageName());
    }
}
