/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): whether pushes are on ("true" or "false"). */
package com.tuya.smart.sdk.bean.push;

public class PushStatusBean {
    private final String isPushEnable;

    public PushStatusBean(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }

    public String getIsPushEnable() {
        return isPushEnable;
    }
}
