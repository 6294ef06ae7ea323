/*
 * Screen that controls one device, whose id arrives as the "deviceId" intent extra. Each of five
 * buttons builds a one-entry map from a DPID key to a boolean and serializes it to JSON with
 * fastjson. It then sends the JSON through the device's publishDps and shows a toast for success
 * or failure. Only the two power buttons change the UI further: on success they swap text colors
 * and backgrounds so the pressed one looks selected.
 */
package com.brarato.control.CatLitterBasin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.R;
import com.brarato.base.tuya.DPID;
import com.brarato.base.ui.BaseActivity;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CatLitterBasinActivity extends BaseActivity {
    /**
     * Activity context kept for the toasts raised inside the callbacks, where "this" refers to the
     * anonymous callback rather than the activity.
     */
    private Context mContex;
    private String mDeviceId;
    private DeviceBean deviceBean;
    /**
     * Handle created once in onCreate and shared by all five click handlers to send commands.
     */
    private ITuyaDevice mDevice;


    private LinearLayout start_ll;
    private RelativeLayout switch_close;
    private TextView switch_close_tv;
    private RelativeLayout switch_open;
    private TextView switch_open_tv;
    private LinearLayout deodorization_ll;
    private LinearLayout empty_cat_litter_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because mStatusBarUtils, which setBarColor uses, is created
        // in BaseActivity.onCreate.
        setBarColor(R.color.titlebar_home,true);
        setContentView(com.zhengtianpet.android.R.layout.activity_cat_litter_basin);
        mContex=this;
        Intent intent=getIntent();
         // mDeviceId drives both the command handle and the DeviceBean lookup below, so it must be
         // read before they run.
         mDeviceId=intent.getStringExtra("deviceId");
        mDevice= TuyaHomeSdk.newDeviceInstance(mDeviceId);
        deviceBean= TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        initView();
    }

    /**
     * Looks up each view and installs its listener; a view must be found before its listener is
     * set, which is why start_ll is looked up just ahead of its own listener below.
     */
    private void initView() {
        switch_close= findViewById(com.zhengtianpet.android.R.id.switch_close);
        switch_close_tv= findViewById(com.zhengtianpet.android.R.id.switch_close_tv);
        switch_open= findViewById(com.zhengtianpet.android.R.id.switch_open);
        switch_open_tv= findViewById(com.zhengtianpet.android.R.id.switch_open_tv);
        deodorization_ll= findViewById(com.zhengtianpet.android.R.id.deodorization_ll);
        empty_cat_litter_ll= findViewById(com.zhengtianpet.android.R.id.empty_cat_litter_ll);
        //清空猫砂
        empty_cat_litter_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map=new HashMap<>();
                // Sends {"101":true} (MSP_EMPTY_CAT_LITTER); the success toast only reports that
                // publishing succeeded, not that emptying has finished.
                map.put(DPID.MSP_EMPTY_CAT_LITTER,true);
                // onError puts the SDK's error message in a toast; this handler changes nothing
                // else on either outcome.
                mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContex,"清空猫砂失败:"+error);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.shortToast(mContex,"开始执行清空猫砂");
                    }
                });
            }
        });
        //立即清理
        start_ll=findViewById(com.zhengtianpet.android.R.id.start_ll);
        start_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map=new HashMap<>();
                // Sends {"3":true} (MSP_START); same pattern as above, only the key and the toast
                // text differ.
                map.put(DPID.MSP_START,true);
                mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContex,"清理失败:"+error);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.shortToast(mContex,"开始执行立即清理");
                    }
                });
            }
        });
        //除臭
        deodorization_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map=new HashMap<>();
                // Sends {"17":true} (MSP_DEODORIZATION); as with the other action buttons, the map
                // is rebuilt on every click.
                map.put(DPID.MSP_DEODORIZATION,true);
                mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContex,"除臭失败:"+error);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.shortToast(mContex,"开始执行除臭");
                    }
                });
            }
        });
        //开关关闭
        switch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map=new HashMap<>();
                // false turns the device off and true turns it on.
                map.put(DPID.MSP_SWITCH,false);
                mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContex,"关闭失败:"+error);
                    }

                    // Styling changes only after a successful publish, so on error the buttons
                    // keep showing the previous state.
                    @Override
                    public void onSuccess() {
                        ToastUtil.shortToast(mContex,"关闭成功");
                        //改变颜色
                        switch_close_tv.setTextColor(getResources().getColor(com.tuya.sdk.log.R.color.white));
                        switch_open_tv.setTextColor(getResources().getColor(R.color.zengtian_bg));
                        switch_close.setBackground(getResources().getDrawable(R.drawable.switch_bg_item));
                        switch_open.setBackground(getResources().getDrawable(com.tuya.sdk.log.R.color.white));
                    }
                });
            }
        });
        //开关打开
        switch_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map=new HashMap<>();
                map.put(DPID.MSP_SWITCH,true);
                mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContex,"打开失败:"+error);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.shortToast(mContex,"打开成功");
                        //改变颜色
                        switch_close_tv.setTextColor(getResources().getColor(R.color.zengtian_bg));
                        switch_open_tv.setTextColor(getResources().getColor(com.tuya.sdk.log.R.color.white));
                        switch_close.setBackground(getResources().getDrawable(com.tuya.sdk.log.R.color.white));
                        switch_open.setBackground(getResources().getDrawable(R.drawable.switch_bg_item));
                    }
                });
            }
        });
    }

}
