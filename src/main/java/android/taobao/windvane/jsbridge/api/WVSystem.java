/*
 * Collects device details into one WVResult for the bridge: model, brand, API level, screen
 * metrics, language, battery capacity and external storage size. execute sends the async action to
 * the WVThreadPool and runs the sync action on the calling thread; both end in getDeviceInfo, and
 * any other action returns false. All gathering sits in one try block, so any exception sends the
 * partly filled result, plus the exception message, through callback.error instead of success.
 */
package android.taobao.windvane.jsbridge.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.thread.WVThreadPool;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.util.Locale;

public class WVSystem extends WVApiPlugin {
    private static final String GET_SYSTEM_INFO_SYNC = "getSystemInfoSync";
    private static final String GET_SYSTEM_INFO = "getSystemInfo";
    private static final String[] METHODS = new String[]{GET_SYSTEM_INFO, GET_SYSTEM_INFO_SYNC};

    public static Object getMethods() {
        return METHODS;
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (GET_SYSTEM_INFO.equals(action)) {
            WVThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getDeviceInfo(callback);
                }
            });
        } else if (GET_SYSTEM_INFO_SYNC.equals(action)) {
            getDeviceInfo(callback);
        } else {
            return false;
        }
        return true;
    }

    private void getDeviceInfo(WVCallBackContext callback) {
        WVResult result = new WVResult();
        String model = Build.MODEL;
        String brand = Build.BRAND;
        try {
            result.addData("model", model);
            result.addData("brand", brand);
            result.addData("platform", "Android");
            // "system" carries the numeric API level, not a release name.
            result.addData("system", Build.VERSION.SDK_INT);

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // When no window service is returned, the four screen keys are left out of the result
            // entirely.
            if (wm != null) {
                DisplayMetrics metric = new DisplayMetrics();
                // getRealMetrics (API 17+) gives the full display size without subtracting system
                // decorations; older releases fall back to getMetrics, which can report a smaller
                // height.
                if (Build.VERSION.SDK_INT >= 17) {
                    wm.getDefaultDisplay().getRealMetrics(metric);
                } else {
                    wm.getDefaultDisplay().getMetrics(metric);
                }

                int screenWidth = metric.widthPixels;
                int screenHeight = metric.heightPixels;
                float density = metric.density;
                int dpi = metric.densityDpi;
                result.addData("screenWidth", screenWidth);
                result.addData("screenHeight", screenHeight);
                result.addData("density", density);
                result.addData("dpi", dpi);
            }

            result.addData("language", Locale.getDefault().getLanguage());

            // BATTERY_PROPERTY_CAPACITY is read only on API 21 and above, so currentBattery is
            // absent on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager bm =
                        (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
                int currentBattery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                result.addData("currentBattery", currentBattery);
            }

            // "0MB" is what gets sent when the permission is missing or external storage is not
            // mounted.
            String storage = "0MB";
            // Below API 16 READ_EXTERNAL_STORAGE is not enforced, so the check counts as passed
            // there.
            boolean storagePermission =
                    android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (storagePermission) {
                String sdDir = null;
                boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());//判断sd卡是否存在
                if (sdCardExist) {
                    File sdDirFile = Environment.getExternalStorageDirectory();//获取跟目录
                    sdDir = sdDirFile.getPath();

                    StatFs sf = new StatFs(sdDir);
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getBlockCount();
                    // Total capacity in bytes is divided twice by 1024 using integer division,
                    // with both operands held in long so large volumes don't overflow; for example
                    // 4096-byte blocks times 15,000,000 blocks gives 61,440,000,000 bytes, which
                    // becomes 58593MB.
                    storage = blockSize * blockCount / 1024 / 1024 + "MB";//单位MB
                }
            }
            result.addData("storage", storage);

            callback.success(result);
        } catch (Exception e) {
            e.printStackTrace();
            result.addData("msg", e.getMessage());
            callback.error(result);
        }
    }
}
