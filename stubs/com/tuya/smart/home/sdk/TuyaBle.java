/*
 * Stand-in for the Tuya home SDK (see TuyaHomeSdk): Bluetooth. A scan finds the state's "nearby"
 * devices of the scan's types, one result each on the main thread, until it is stopped or times
 * out; connecting brings a paired Bluetooth device online.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaBle {
    static final TuyaBle INSTANCE = new TuyaBle();
    private Handler handler;
    private final Object scan = new Object();

    public void startLeScan(LeScanSetting setting, TyBleScanResponse response) {
        stopLeScan();
        handler = new Handler(Looper.getMainLooper());
        for (Object item : TuyaCloud.nearby) {
            ScanDeviceBean found = ((JSONObject) item).toJavaObject(ScanDeviceBean.class);
            if (setting.getScanTypes().stream().anyMatch(type -> type.name().equals(found.getScanType()))) {
                // Each match is posted for the current uptime, so all results arrive at once in
                // the order of the state's list rather than as a radio hears devices.
                handler.postAtTime(() -> response.onResult(found), scan, SystemClock.uptimeMillis());
            }
        }
        handler.postAtTime(this::stopLeScan, scan, SystemClock.uptimeMillis() + setting.getTimeout());
    }

    public void stopLeScan() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(scan);
        }
    }

    public void connectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder builder : builders) {
            DeviceBean device = TuyaCloud.devices.get(builder.getDevId());
            if (device != null && device.isBluetooth() && !Boolean.TRUE.equals(device.getIsOnline())) {
                device.setIsOnline(true);
                TuyaCloud.save();
                for (IDevListener listener : TuyaCloud.listeners(TuyaCloud.devListeners, device.devId)) {
                    listener.onStatusChanged(device.devId, true);
                }
            }
        }
    }
}
