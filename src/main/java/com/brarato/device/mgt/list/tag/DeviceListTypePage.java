package com.brarato.device.mgt.list.tag;

/**
 * Which devices a device list shows: NORMAL_DEVICE_LIST all of the home's, any other type only its
 * Zigbee gateways.
 */
public class DeviceListTypePage {
    public static final int NORMAL_DEVICE_LIST = 1;
}
