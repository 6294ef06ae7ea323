/*
 * Tracks the device location through Android's LocationManager and reports fixes to a
 * caller-supplied callback. start() stops the previous fetcher's listeners, stores the callback
 * and checks location permission; if either permission is held, it creates an instance that
 * registers a GPS or network listener for the chosen mode. Both listeners share one lastLocation,
 * replace it only when isBetterLocation accepts the new fix, and report that kept fix. Failures go
 * to onErrorResponse with a provider name and a numeric code.
 */
package web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位工具
 * 需要定位权限
 */
public class LocationFetcher {
    
    /**
     * These are static, so each start() call replaces both the instance and the callback, and
     * stops the listeners of the instance it replaces.
     */
    private static LocationFetcher instance;
    private static LocationCallback callback;
    private LocationManager locationManager;

    private GpsListener gpsListener;
    private NetworkListener networkListener;
    /**
     * Best fix seen by either listener of this instance; it is null until the first update, which
     * always replaces it.
     */
    private Location lastLocation;

    private LocationFetcher(){
    }

    /**
     * 开始设置位置回调
     * @param context 上下文
     * @param locationMode 定位类型
     * @param callback 回调
     */
    public static void start(Context context, LocationProvider locationMode, LocationCallback callback) {
        // Old listeners read the static callback, so without this removal they would keep sending
        // updates to the new callback.
        if (instance != null) {
            instance.removeUpdates();
        }
        LocationFetcher.callback = callback;
        if (!PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Code 1 means neither permission is held; GPS mode reports the GPS provider name,
            // while NETWORK and AUTO report the network provider.
            callback.onErrorResponse(locationMode == LocationFetcher.LocationProvider.GPS ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 1);
        } else {
            instance = new LocationFetcher();
            instance.requestUpdates(context, locationMode);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates(Context context, LocationProvider locationMode) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checked again so the requests below run only while a location permission is held;
        // otherwise nothing is registered and no callback fires.
        if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            switch (locationMode) {
                case NETWORK:
                    if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        callback.onErrorResponse(LocationManager.NETWORK_PROVIDER, 3);
                    } else {
                        networkListener = new NetworkListener();
                        // Network updates come at most every 500 ms and only after a move of at
                        // least 0.1 m.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, (float) 0.1, networkListener);
                    }
                    break;
                case GPS:
                    // When GPS is off, GPS mode falls back to the network provider; it reports
                    // code 3 with the network provider name only when both are off.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        gpsListener = new GpsListener();
                        long firstTime = System.currentTimeMillis();
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, (float) 0.1, gpsListener);
                    } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        networkListener = new NetworkListener();
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, (float) 0.1, networkListener);
                    } else {
                        callback.onErrorResponse(LocationManager.NETWORK_PROVIDER, 3);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Either listener may be null, depending on which provider was registered; the GPS listener
     * can also add a network listener later from onStatusChanged.
     */
    private void removeUpdates() {
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
        }
        if (networkListener != null) {
            locationManager.removeUpdates(networkListener);
        }
    }

    /**
     * 新定位是否优于上一次定位
     */
    private boolean isBetterLocation(Location location, Location lastLocation) {
        if (lastLocation == null)
            return true;
        // A fix more than two minutes newer always wins, and one more than two minutes older
        // always loses, whatever its accuracy; a 3-minute gap (180000 ms) exceeds the 120000 ms
        // limit.
        long timeDelta = location.getTime() - lastLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000;
        boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;

        boolean isNewer = (timeDelta > 0);

        if (isSignificantlyNewer)
            return true;
        else if (isSignificantlyOlder)
            return false;

        // Accuracy is a radius in metres, so larger is worse, and the cast truncates, so a 0.5 m
        // difference counts as equal. Example: a fix 30 s newer from the same provider at 250 m
        // against 20 m gives 230, which is over 200, so it is rejected; at 100 m it gives 80 and
        // is accepted.
        int accuracyDelta = (int) (location.getAccuracy() - lastLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(location.getProvider(), lastLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    private class GpsListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // The first update is always accepted because lastLocation starts null, so
                // lastLocation is non-null below; a rejected fix still triggers a callback that
                // repeats the kept fix.
                if (isBetterLocation(location, lastLocation))
                    lastLocation = location;
                double lat = lastLocation.getLatitude();
                double lng = lastLocation.getLongitude();
                float acc = lastLocation.getAccuracy();
                float speed = lastLocation.getSpeed();
                callback.onSuccessResponse(lat, lng, acc, speed);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // In Android's LocationProvider constants, 0 and 1 mean out of service and temporarily
            // unavailable; the GPS listener then adds network updates with no time or distance
            // limit, and does so only once, because an existing networkListener is kept.
            if (status == 0 || status == 1) {
                if (networkListener == null) {
                    networkListener = new NetworkListener();
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
                }
            }
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {}
    }

    private class NetworkListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                if (isBetterLocation(location, lastLocation))
                    lastLocation = location;
                double lat = lastLocation.getLatitude();
                double lng = lastLocation.getLongitude();
                float acc = lastLocation.getAccuracy();
                float speed = lastLocation.getSpeed();
                callback.onSuccessResponse(lat, lng, acc, speed);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (status == 0 || status == 1) {
                // This reports code 3 but leaves the listener registered.
                callback.onErrorResponse(LocationManager.NETWORK_PROVIDER, 3);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
    /**
     * 获取位置
     */
    public interface LocationCallback {
        void onSuccessResponse(double latitude, double longitude, float accuracy, float speed);

        void onErrorResponse(String provider, int code);
    }

    public enum LocationProvider {
        NETWORK,//使用网络定位
        GPS,
        AUTO
    }
}
