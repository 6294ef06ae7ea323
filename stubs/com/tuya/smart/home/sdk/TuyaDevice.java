/*
 * Stand-in for the Tuya home SDK (see TuyaHomeSdk): a device takes the published data points,
 * reports them back to the listeners and into the operate log.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

class TuyaDevice implements ITuyaDevice {
    private final String devId;
    private final List<Object> registered = new ArrayList<>();

    TuyaDevice(String devId) {
        this.devId = devId;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        DeviceBean device = TuyaCloud.devices.get(devId);
        JSONObject values;
        try {
            values = JSON.parseObject(dps);
        } catch (JSONException e) {
            values = null;
        }
        if (device == null) {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        } else if (!Boolean.TRUE.equals(device.getIsOnline())) {
            callback.onError("DEVICE_OFFLINE", "device is offline");
        } else if (values == null) {
            callback.onError("PARAM_ERROR", "data points are not a JSON object");
        } else {
            // The points are applied at once, and success and the updates are reported in this
            // same call, whereas the SDK sends them to the device and the update only arrives when
            // the device reports back.
            device.getDps().putAll(values);
            TuyaCloud.record(devId, values);
            TuyaCloud.save();
            callback.onSuccess();
            for (IDevListener listener : TuyaCloud.listeners(TuyaCloud.devListeners, devId)) {
                listener.onDpUpdate(devId, values.toJSONString());
            }
            for (IDeviceListener listener : TuyaCloud.listeners(TuyaCloud.deviceListeners, devId)) {
                listener.onDpUpdate(devId, values);
            }
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        if (TuyaCloud.devices.remove(devId) == null) {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
            return;
        }
        TuyaCloud.save();
        callback.onSuccess();
        for (IDevListener listener : TuyaCloud.listeners(TuyaCloud.devListeners, devId)) {
            listener.onRemoved(devId);
        }
        for (IDeviceListener listener : TuyaCloud.listeners(TuyaCloud.deviceListeners, devId)) {
            listener.onRemoved(devId);
        }
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        TuyaCloud.listeners(TuyaCloud.devListeners, devId).add(listener);
        registered.add(listener);
    }

    @Override
    public void registerDeviceListener(IDeviceListener listener) {
        TuyaCloud.listeners(TuyaCloud.deviceListeners, devId).add(listener);
        registered.add(listener);
    }

    @Override
    public void onDestroy() {
        TuyaCloud.listeners(TuyaCloud.devListeners, devId).removeAll(registered);
        TuyaCloud.listeners(TuyaCloud.deviceListeners, devId).removeAll(registered);
        registered.clear();
    }

    /** No firmware upgrades happen here, so the callback is never called. */
    @Override
    public void registerUpgradeStatusListener(ITuyaDeviceUpgradeStatusCallback callback) {
    }
}
