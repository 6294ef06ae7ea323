/*
 * Shows a plain list, starts a Tuya BLE scan that appends each reported device to both the found
 * list and the adapter, and on a tap asks the SDK for an activator token for the stored current
 * home, then starts multi-mode activation with that device's scan data. A successful pairing shows
 * the device name and closes the screen. Any failure shows the SDK's message and leaves the screen
 * open for another try. The scan is stopped when the screen is destroyed.
 */
package com.brarato.device.config.ble;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarato.base.resource.resource.HomeModel;
import com.brarato.base.ui.BaseActivity;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a device: lists the devices a BLE scan finds, and pairs the tapped one into the current
 * home, as the welcome screen pairs for the mini-program.
 */
public class DeviceConfigBleAndDualActivity extends BaseActivity {
    /**
     * Devices in the order the scan reported them; row i of the adapter names found.get(i) because
     * both are appended in the same callback.
     */
    private final List<ScanDeviceBean> found = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> pair(found.get(position)));
        // The scan runs for at most 60000 ms, one minute, and uses only the SINGLE scan type.
        LeScanSetting settings = new LeScanSetting.Builder().setTimeout(60000).addScanType(ScanType.SINGLE).build();
        // Every report is appended as it comes, with no check for a device already listed.
        TuyaHomeSdk.getBleOperator().startLeScan(settings, bean -> {
            found.add(bean);
            names.add(bean.getName());
        });
    }

    private void pair(ScanDeviceBean device) {
        // Read at tap time, so a home chosen on the home list just before counts; 0 when none was
        // chosen.
        long currentHome = HomeModel.getCurrentHome(this);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(currentHome, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                MultiModeActivatorBean bean = new MultiModeActivatorBean();
                bean.deviceType = device.getDeviceType();
                bean.uuid = device.getUuid();
                bean.address = device.getAddress();
                bean.mac = device.getMac();
                bean.homeId = currentHome;
                bean.token = token;
                // Activation gives up after 120 * 1000 = 120000 ms, two minutes.
                bean.timeout = 120 * 1000L;
                TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(bean, new IMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        ToastUtil.shortToast(DeviceConfigBleAndDualActivity.this, deviceBean.getName());
                        // Finishing leads to onDestroy, which also stops the scan.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg, Object handle) {
                        ToastUtil.shortToast(DeviceConfigBleAndDualActivity.this, msg);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.shortToast(DeviceConfigBleAndDualActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the scan started in onCreate, which would otherwise run until its one-minute
        // timeout.
        TuyaHomeSdk.getBleOperator().stopLeScan();
        super.onDestroy();
    }
}
