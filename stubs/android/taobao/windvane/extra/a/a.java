/*
 * Stand-in for WindVane (see jsbridge.WVApiPlugin): the UC param registry. a(param) keeps the
 * param and puts its keys in the core settings, where the UC core's set-up reads them.
 */
package android.taobao.windvane.extra.a;

import android.taobao.windvane.extra.setting.WVCoreSettings;

public class a {
    private static final a INSTANCE = new a();
    private b param;

    public static a a() {
        return INSTANCE;
    }

    public void a(b param) {
        this.param = param;
        WVCoreSettings.getInstance().getCoreSetting().ucKeys = param.b;
    }

    public b b() {
        return param;
    }
}
