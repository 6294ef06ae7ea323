/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a device a BLE scan found. */
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    private String name;
    private String productId;
    private String uuid;
    private String mac;
    private String address;
    private int deviceType;
    private String scanType = ScanType.SINGLE.name();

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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    @Override
    public String toString() {
        return "ScanDeviceBean{" + name + ", " + productId + ", " + uuid + ", " + mac + "}";
    }
}
