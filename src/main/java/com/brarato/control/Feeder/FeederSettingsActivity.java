/*
 * Feeder settings screen. onCreate sets the status bar color and layout, then reads the "deviceId"
 * Intent extra and resolves it into an ITuyaDevice handle and the cached DeviceBean. initView,
 * initData and refresh run in that order.
 */
package com.brarato.control.Feeder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.tuya.sdk.log.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.ui.BaseActivity;

public class FeederSettingsActivity extends BaseActivity {

    private ITuyaDevice mDevice;
    private DeviceBean deviceBean;
    private String mDeviceId;
    private ImageView backImg;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor(R.color.white,true);
        setContentView(com.zhengtianpet.android.R.layout.activity_feeder_settings);

        initView();
        initData();
        // refresh comes after initData, so mDevice, deviceBean and mContext are already assigned
        // by the time it runs.
        refresh();
    }

    private void initData() {
        mContext=this;
        Intent intent = getIntent();
        mDeviceId=intent.getStringExtra("deviceId");
        mDevice = TuyaHomeSdk.newDeviceInstance(mDeviceId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
    }

    private void initView() {

    }

    private void refresh(){

    }
}
