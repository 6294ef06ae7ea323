/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): commands to one device. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;

public interface ITuyaDevice {
    /** dps: a JSON object of data point ids and their new values. */
    void publishDps(String dps, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void registerDeviceListener(IDeviceListener listener);

    void registerUpgradeStatusListener(ITuyaDeviceUpgradeStatusCallback callback);

    /** Releases this instance: the listeners registered through it hear nothing more. */
    void onDestroy();
}
