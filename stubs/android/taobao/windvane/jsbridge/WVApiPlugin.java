/*
 * Stand-in for WindVane, the hybrid web host whose plug-ins these are (not served by any
 * registry): the base of a JS plug-in. The host creates one per page through WVPluginManager and
 * runs execute for each call.
 */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected boolean isAlive;

    public void initialize(Context context) {
        mContext = context;
        isAlive = true;
    }

    /** Runs one call of the page; false when the plug-in has no such action. */
    protected abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
