/* Stand-in for the Tuya home SDK (see TuyaHomeSdk): one home. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaHome {
    private final long homeId;

    TuyaHome(long homeId) {
        this.homeId = homeId;
    }

    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        HomeBean home = TuyaCloud.home(homeId);
        if (home == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
        } else {
            callback.onSuccess(home);
        }
    }

    /** Removes the home with its devices. */
    public void dismissHome(IResultCallback callback) {
        HomeBean home = TuyaCloud.home(homeId);
        if (home == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        // Removes the home and its devices from the local state at once, where the SDK sends the
        // dismissal to the cloud and answers when it replies.
        TuyaCloud.homes.remove(home);
        TuyaCloud.devices.values().removeIf(device -> device.getHomeId() == homeId);
        TuyaCloud.save();
        callback.onSuccess();
    }
}
