/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): what a BLE scan looks for. */
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE
}
