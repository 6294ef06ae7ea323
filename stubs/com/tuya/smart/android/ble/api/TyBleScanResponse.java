/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a BLE scan's findings. */
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
    void onResult(ScanDeviceBean bean);
}
