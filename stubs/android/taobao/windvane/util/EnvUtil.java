/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the daily (test) environment counts as debug. */
package android.taobao.windvane.util;

import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;

public class EnvUtil {
    public static boolean isDebug() {
        return GlobalConfig.env == EnvEnum.DAILY;
    }
}
