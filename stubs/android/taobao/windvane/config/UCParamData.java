/*
 * Stand-in for WindVane (see jsbridge.WVApiPlugin): the params of a UC core shared between apps.
 * This app neither hosts nor uses a shared core.
 */
package android.taobao.windvane.config;

import android.text.TextUtils;

public class UCParamData {
    public String scLdpl;
    public String scUstwm;
    public String scTaFp;
    public String scCpy;
    public String scHucmv;
    public String scUdst;
    public String scTaucmv;
    public String scPkgl;

    public static boolean isHostMode() {
        return false;
    }

    public static boolean isClientMode() {
        return false;
    }

    public boolean hasHostParams() {
        return !TextUtils.isEmpty(scTaFp) && !TextUtils.isEmpty(scCpy) && !TextUtils.isEmpty(scHucmv)
                && !TextUtils.isEmpty(scUdst);
    }

    public boolean hasClientParams() {
        return !TextUtils.isEmpty(scTaFp) && !TextUtils.isEmpty(scTaucmv) && !TextUtils.isEmpty(scPkgl);
    }
}
