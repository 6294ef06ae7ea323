/*
 * Stand-in for WindVane (see jsbridge.WVApiPlugin): its SDK entry. a(boolean) turns the log on or
 * off, a(EnvEnum) picks the environment, and the builder a sets the app params on the host and
 * runs the UC core task.
 */
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.c;
import android.taobao.windvane.extra.WVUCTask;
import android.taobao.windvane.extra.setting.WVCoreSettings;
import android.taobao.windvane.util.WVLog;

public class d_2 {
    public static void a(boolean openLog) {
        WVLog.setLogSwitch(openLog);
    }

    public static void a(EnvEnum env) {
        GlobalConfig.env = env;
    }

    public static class a {
        private WVUCTask task;

        public a a(WVUCTask task) {
            this.task = task;
            return this;
        }

        /** Sets the app params (c.m: the UC core downloads on Wi-Fi only), then runs the UC task. */
        public void a(Context context, c params) {
            GlobalConfig.context = context.getApplicationContext();
            GlobalConfig.getInstance().initParams(params);
            WVCoreSettings.CoreSetting setting = WVCoreSettings.getInstance().getCoreSetting();
            setting.haAppKey = params.f;
            setting.haAppVersion = params.i;
            setting.allow4GDownload = !params.m;
            if (task != null) {
                task.run(GlobalConfig.context);
            }
        }
    }
}
