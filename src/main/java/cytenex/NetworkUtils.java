/*
 * Finds a usable network for a context and tests whether it is Wi-Fi; isWifiConnected relies on
 * getNetworkInfo, so a null result there reads as not on Wi-Fi.
 */
package cytenex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == manager) {
            OfflineLog.logWarn("getNetworInfo, connectivity == null");
            return null;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return info;
        }

        // When the active network is missing or unavailable, falls back to the first network of
        // any type whose state is CONNECTED.
        NetworkInfo[] infos = manager.getAllNetworkInfo();
        if (infos != null) {
            for (int idx = 0; idx < infos.length; idx++) {
                if (infos[idx].getState() == NetworkInfo.State.CONNECTED) {
                    return infos[idx];
                }
            }
        }
        return null;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (null == info) {
            return false;
        }
        int type = info.getType();
        return (type == ConnectivityManager.TYPE_WIFI);
    }
}
