/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a BLE device to connect. */
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }
}
