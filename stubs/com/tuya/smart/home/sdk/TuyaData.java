/* Stand-in for the Tuya home SDK (see TuyaHomeSdk): the devices' live beans. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaData {
    /** The device, or null when there is none of that id. */
    public DeviceBean getDeviceBean(String devId) {
        return TuyaCloud.devices.get(devId);
    }
}
