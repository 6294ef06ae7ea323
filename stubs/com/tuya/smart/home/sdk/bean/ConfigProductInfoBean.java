/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a product's info. */
package com.tuya.smart.home.sdk.bean;

public class ConfigProductInfoBean {
    private final String name;

    public ConfigProductInfoBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
