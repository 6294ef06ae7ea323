/*
 * Stand-in for the Tuya home SDK (see TuyaHomeSdk): pairing. A token names the home the device
 * joins; a pairing takes the nearby device of the bean's uuid into that home, with the data
 * points it carries, and it is no longer among the nearby ones.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.IMultiModeActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.UUID;

public class TuyaActivator {
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        if (TuyaCloud.home(homeId) == null) {
            callback.onFailure("HOME_NOT_EXIST", "home not found");
            return;
        }
        // The token is made in process as a random UUID with its dashes dropped, 32 hex
        // characters, instead of being requested from the Tuya cloud as the SDK does.
        String token = UUID.randomUUID().toString().replace("-", "");
        TuyaCloud.tokens.put(token, homeId);
        TuyaCloud.save();
        callback.onSuccess(token);
    }

    public void getActivatorDeviceInfo(String productId, String uuid, String mac, ITuyaDataCallback<ConfigProductInfoBean> callback) {
        JSONObject device = nearby(uuid);
        if (device == null || !device.getString("productId").equals(productId)) {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        } else {
            callback.onSuccess(new ConfigProductInfoBean(device.getString("name")));
        }
    }

    public IMultiModeActivator newMultiModeActivator() {
        return (bean, listener) -> {
            Long homeId = TuyaCloud.tokens.getLong(bean.token);
            JSONObject found = nearby(bean.uuid);
            if (homeId == null || homeId != bean.homeId || TuyaCloud.home(homeId) == null) {
                listener.onFailure(1004, "token invalid", null);
            } else if (found == null) {
                listener.onFailure(1007, "device not found", null);
            } else {
                TuyaCloud.tokens.remove(bean.token);
                TuyaCloud.nearby.remove(found);
                DeviceBean device = new DeviceBean();
                device.devId = "vdevo" + TuyaCloud.newId();
                device.setName(found.getString("name"));
                device.setProductId(found.getString("productId"));
                device.setHomeId(homeId);
                device.setBluetooth(found.getBooleanValue("bluetooth"));
                if (found.getJSONObject("dps") != null) {
                    device.getDps().putAll(found.getJSONObject("dps"));
                }
                TuyaCloud.devices.put(device.devId, device);
                TuyaCloud.save();
                listener.onSuccess(device);
            }
        };
    }

    private static JSONObject nearby(String uuid) {
        for (Object item : TuyaCloud.nearby) {
            if (((JSONObject) item).getString("uuid").equals(uuid)) {
                return (JSONObject) item;
            }
        }
        return null;
    }
}
