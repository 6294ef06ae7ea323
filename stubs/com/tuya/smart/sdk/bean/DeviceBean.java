/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a device and its data points. */
package com.tuya.smart.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a device's id, name, product, home, connection flags and data-point values; a device
 * counts as online until set otherwise.
 */
public class DeviceBean {
    public String devId;
    public String name;
    private String productId;
    private long homeId;
    private Boolean isOnline = true;
    private boolean bluetooth;
    private boolean zigBeeWifi;
    private Map<String, Object> dps = new LinkedHashMap<>();

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isZigBeeWifi() {
        return zigBeeWifi;
    }

    public void setZigBeeWifi(boolean zigBeeWifi) {
        this.zigBeeWifi = zigBeeWifi;
    }

    /** The live values: a publish changes this map. */
    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
