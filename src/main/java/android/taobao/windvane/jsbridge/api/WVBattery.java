/*
 * Answers two bridge actions with the device's battery level and charging state, read from the
 * sticky battery-changed broadcast. The async action runs the lookup on the WVThreadPool and the
 * sync action runs it on the caller's thread. Both report through the callback's success or error,
 * and execute returns false for any other action so the bridge knows it was not handled.
 */
package android.taobao.windvane.jsbridge.api;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.thread.WVThreadPool;

public class WVBattery extends WVApiPlugin {
    private static final String GET_BATTERY_INFO_SYNC = "getBatteryInfoSync";
    private static final String GET_BATTERY_INFO = "getBatteryInfo";
    /**
     * Action names exposed through getMethods; each one needs a matching branch in execute.
     */
    private static final String[] METHODS = new String[]{GET_BATTERY_INFO, GET_BATTERY_INFO_SYNC};

    public static Object getMethods() {
        return METHODS;
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (GET_BATTERY_INFO.equals(action)) {
            WVThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getBatteryInfo(callback);
                }
            });
        } else if (GET_BATTERY_INFO_SYNC.equals(action)) {
            getBatteryInfo(callback);
        } else {
            return false;
        }
        return true;
    }

    private void getBatteryInfo(WVCallBackContext callback) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver installs no listener and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, so this reads the current state once.
        Intent batteryStatus = mContext.registerReceiver(null, ifilter);

        // 电量
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // 充电方式
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // -1 is the default when an extra is absent; failure is reported only when both extras are
        // missing, so a level of -1 can still be sent as success if a plug value exists.
        if (level == -1 && chargePlug == -1) {
            WVResult result = new WVResult();
            result.addData("msg", "get battery info failed");
            callback.error(result);
            return;
        }

        boolean acCharge = BatteryManager.BATTERY_PLUGGED_AC == chargePlug;
        boolean usbCharge = BatteryManager.BATTERY_PLUGGED_USB == chargePlug;
        // 4.2
        boolean wireCharge = false;
        // The wireless plug constant exists only from API 17, so older releases never report
        // wireless charging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wireCharge = BatteryManager.BATTERY_PLUGGED_WIRELESS == chargePlug;
        }

        boolean isCharging = acCharge || usbCharge || wireCharge;
        // Types are tested in the order ac, usb, wire; when unplugged (chargePlug 0) every flag is
        // false, giving "unknown" with isCharging false.
        String chargingType = acCharge ? "ac"
                : usbCharge ? "usb"
                : wireCharge ? "wire"
                : "unknown";

        WVResult result = new WVResult();
        result.addData("level", level);
        result.addData("isCharging", isCharging);
        result.addData("chargingType", chargingType);
        callback.success(result);
    }
}
