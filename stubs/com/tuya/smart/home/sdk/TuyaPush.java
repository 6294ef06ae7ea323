/* Stand-in for the Tuya home SDK (see TuyaHomeSdk): the account's push switch. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

public class TuyaPush {
    public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
        callback.onSuccess(new PushStatusBean(String.valueOf(TuyaCloud.pushEnabled)));
    }

    /**
     * Unlike the SDK's cloud request, this never calls onError.
     */
    public void setPushStatus(boolean enabled, ITuyaDataCallback<Boolean> callback) {
        TuyaCloud.pushEnabled = enabled;
        TuyaCloud.save();
        callback.onSuccess(true);
    }
}
