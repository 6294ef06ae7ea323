/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a device's firmware upgrade. */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaDeviceUpgradeStatusCallback {
    void onStatusUpgrade(String devId, UpgradeStatusEnum status);

    enum UpgradeStatusEnum {
        // no firmware upgrades happen on this stand-in
    }
}
