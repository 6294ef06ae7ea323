/*
 * Shows one device's power state, work mode, water level and two day counters, and sends power and
 * mode changes to it through the Tuya device handle. onCreate reads the device id from the
 * launching Intent and binds the views. initData then fills the cached fields switchStatus and
 * workMode from the device bean's data points and draws the screen from them. onClick publishes
 * one data point per tap and redraws only in onSuccess, so the cached fields follow what was sent
 * rather than a fresh read. Mode taps need switchStatus to be true and are skipped when workMode
 * already matches; the settings screen receives the same device id.
 */
package com.brarato.control.WaterDispenser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.log.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.tuya.DPID;
import com.brarato.base.ui.BaseActivity;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  [饮水机]管理界面
 */
public class WaterDispenserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held so the anonymous publish callbacks below can show toasts against this activity.
     */
    private Context mContext;//The context
    private DeviceBean deviceBean;//Device information class
    private String mDeviceId;//Device ID
    /**
     * Handle used for every publishDps call; it is created in initData, so no click handler may
     * run before onCreate finishes.
     */
    private ITuyaDevice mDevice; //Device control class
    private ImageView topAppBar;
    private ImageView settings;
    private ImageView switch_img;//Power on/off button
    private ImageView normal_img;//Non-intermittently spring
    private ImageView smart_img;//The intermittent
    private LinearLayout switch_ll;//On/off button
    private LinearLayout normal_ll;//No intermittent
    private LinearLayout smart_ll; //interval
    private TextView work_status, work_status_sub; // The device operating status
    private TextView surplus_water_tv;// Remaining water
    private TextView filter_duration_tv, clean_time_tv;
    private TextView switch_tv;//Open and close a button display
    /**
     * switchStatus and workMode are the cached state that onClick checks before sending. Both are
     * first set from the data points in initData and afterwards change only in successful publish
     * callbacks.
     */
    boolean switchStatus;//Power on/off
    String workMode;//Work mode
    String waterStatus;// Water level
    int remainingDays; //Remaining days
    int remainingCleanDays; //Remaining Cleaning days
    /**
     * These strings are compared with the raw data-point values, so they must match what the
     * device reports exactly; any other value leaves the related views as they were.
     */
    public static final String LOW = "low";// Water level
    public static final String MIDDLE = "middle";// Water level
    public static final String HIGH = "high";// Water level
    public static final String NORMAL = "normal";//work mode
    public static final String SMART = "smart";//work mode


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initData so that toasts from later callbacks have a context.
        mContext = this;
        setBarColor(R.color.white, true);
        setContentView(com.zhengtianpet.android.R.layout.activity_water_dispenser);
        // Read before initData because initData passes this id to both SDK lookups.
        mDeviceId = getIntent().getStringExtra("deviceId");//Gets the ID of the device that needs to be controlled
        // initView must run first, since initData writes to the views it binds.
        initView();
        initData();
    }


    /**
     *  Set up a control
     */
    private void initView() {

        topAppBar = findViewById(com.zhengtianpet.android.R.id.topAppBar);
        topAppBar.setOnClickListener(this);
        work_status = findViewById(com.zhengtianpet.android.R.id.work_status);
        work_status_sub = findViewById(com.zhengtianpet.android.R.id.work_status_sub);
        normal_img = findViewById(com.zhengtianpet.android.R.id.normal_img);
        smart_img = findViewById(com.zhengtianpet.android.R.id.smart_img);
        switch_img = findViewById(com.zhengtianpet.android.R.id.switch_img);
        settings = findViewById(com.zhengtianpet.android.R.id.settings);//Settings button
        settings.setOnClickListener(this);
        surplus_water_tv = findViewById(com.zhengtianpet.android.R.id.surplus_water_tv);
        clean_time_tv = findViewById(com.zhengtianpet.android.R.id.clean_time_tv);
        filter_duration_tv = findViewById(com.zhengtianpet.android.R.id.filter_duration_tv);
        switch_ll = findViewById(com.zhengtianpet.android.R.id.switch_ll);
        switch_ll.setOnClickListener(this);
        normal_ll = findViewById(com.zhengtianpet.android.R.id.normal_ll);
        normal_ll.setOnClickListener(this);
        smart_ll = findViewById(com.zhengtianpet.android.R.id.smart_ll);
        smart_ll.setOnClickListener(this);
        switch_tv = findViewById(com.zhengtianpet.android.R.id.switch_tv);
    }

    /**
     *  Set the default
     */
    private void initData() {
        // The handle sends commands, while the bean supplies the data points read in the rest of
        // this method.
        mDevice = TuyaHomeSdk.newDeviceInstance(mDeviceId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        // The SWITCH data point must hold a Boolean; a missing entry throws NullPointerException
        // when the cast result is unboxed.
        switchStatus = (Boolean) deviceBean.getDps().get(DPID.SWITCH);// Read on/off state

        // When power is off, both mode icons are drawn off whatever the mode is. The mode is still
        // read below, so later mode taps can compare against it.
        if (!switchStatus) {
            work_status.setText("电源已关闭");
            work_status_sub.setText("");
            switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_on));// Switch the default image
            normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_off));// Non-batch default image
            smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.smart_off)); // Interval default image
        }

        workMode = (String) deviceBean.getDps().get(DPID.WORK_MODE);//Read work mode
        // When power is on but workMode is neither normal nor smart, the texts and icons keep
        // their layout defaults.
        if (switchStatus) {
            if (NORMAL.equals(workMode)){
                work_status.setText("工作中");
                work_status_sub.setText("不间断式涌泉");
                switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_off));
                normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_on));
                smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.smart_off));
            }else if (SMART.equals(workMode)) {
                work_status.setText("工作中");
                work_status_sub.setText("5分钟涌泉 5分钟休眠");
                switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_off));
                normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_off));
                smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_on));
            }
        }

        waterStatus = (String) deviceBean.getDps().get(DPID.WATER_LEVEL);//Read water level
        // Maps low, middle and high to 低, 中 and 高; any other value leaves the text unchanged.
        if (LOW.equals(waterStatus)){
            surplus_water_tv.setText("低");
        }else if (MIDDLE.equals(waterStatus)){
            surplus_water_tv.setText("中");
        }else if (HIGH.equals(waterStatus)) {
            surplus_water_tv.setText("高");
        }

        // Casting an Object to int casts to Integer and then unboxes, so this data point must be
        // an Integer; a null entry throws NullPointerException. For example, 12 is shown as "12天".
        remainingDays = (int)deviceBean.getDps().get(DPID.FILTER_DAYS);
        clean_time_tv.setText(remainingDays + "天");

        // Same Integer requirement as above, for the PUMP_TIME data point.
        remainingCleanDays = (int)deviceBean.getDps().get(DPID.PUMP_TIME);
        filter_duration_tv.setText(remainingCleanDays + "天");

    }

    /**
     *  The device control event
     * @param view The view
     */
    @Override
    public void onClick(View view) {
        // Each device branch builds a one-entry map keyed by a data-point id and publishes it as a
        // JSON object serialised by fastjson.
        if (view.getId() == com.zhengtianpet.android.R.id.switch_ll) {
            Map objectObjectMap = new HashMap();
            // The request carries the inverse of the cached state, which takes the sent value only
            // in onSuccess. A second tap before the callback sends the same value again.
            final boolean requested = !switchStatus;
            objectObjectMap.put(DPID.SWITCH, requested);//Toggle the on/off state
            // Both callbacks change views, and the redraw happens only on success, so a failed
            // send leaves the screen and the cached fields unchanged.
            mDevice.publishDps(JSONObject.toJSONString(objectObjectMap), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Toast.makeText(mContext, "Activate error-->" + error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess() {
                    // The cached state takes the value sent rather than being re-read from the
                    // device bean.
                    switchStatus = requested;
                    // Turning on re-reads workMode from the device bean, so the mode drawn is the
                    // bean's cached mode rather than the last mode this screen sent.
                    if (switchStatus) {
                        workMode = (String) deviceBean.getDps().get(DPID.WORK_MODE);//Read work mode
                        if (switchStatus) {
                            switch_tv.setText("关闭电源");
                            if (NORMAL.equals(workMode)){
                                work_status.setText("工作中");
                                work_status_sub.setText("不间断式涌泉");
                                switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_off));
                                normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_on));
                                smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.smart_off));
                            }else if (SMART.equals(workMode)) {
                                work_status.setText("工作中");
                                work_status_sub.setText("5分钟涌泉 5分钟休眠");
                                switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_off));
                                normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_off));
                                smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_on));
                            }
                        }
                    } else {
                        // Turning off also switches the button label back to the "open power"
                        // text, undoing the label set by the on branch.
                        work_status.setText("电源已关闭");
                        switch_tv.setText("打开电源");
                        work_status_sub.setText("");
                        switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_on));
                        normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_off));
                        smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.smart_off));
                    }
                }
            });
        } else if (view.getId() == com.zhengtianpet.android.R.id.normal_ll) {
            // The map is built before the power check, but it is only published when both guards
            // below pass.
            Map objectObjectMap = new HashMap();
            objectObjectMap.put(DPID.WORK_MODE, NORMAL);//Open the no interrupted mode
            // With power off, only a toast is shown and nothing is sent.
            if (!switchStatus) {
                ToastUtil.shortToast(mContext, "请先打开电源");
                return;
            }
           // This compares against the cached workMode, which initData reads and successful mode
           // sends update.
           if (!NORMAL.equals(workMode)){ //If it is already in the uninterrupted mode, nothing is sent
               mDevice.publishDps(JSONObject.toJSONString(objectObjectMap), new IResultCallback() {
                   @Override
                   public void onError(String code, String error) {
                       Toast.makeText(mContext, "Activate error-->" + error, Toast.LENGTH_LONG).show();
                   }

                   @Override
                   public void onSuccess() {
                       // Updating the cache makes a repeat tap on this mode send nothing.
                       workMode = NORMAL;
                       work_status.setText("工作中");
                       work_status_sub.setText("不间断式涌泉");
                       switch_tv.setText("关闭电源");
                       switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_off));
                       normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_on));
                       smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.smart_off));
                   }
               });
           }
        } else if (view.getId() == com.zhengtianpet.android.R.id.smart_ll) {
            Map objectObjectMap = new HashMap();
            objectObjectMap.put(DPID.WORK_MODE, SMART); // Open the interval mode
            // Same power guard as the normal-mode branch.
            if (!switchStatus) { //If the current device power is off, show a warning Toast
                ToastUtil.shortToast(mContext, "请先打开电源");
                return;
            }
            if (SMART.equals(workMode)) return; // If it is already in interval mode, nothing is sent
            mDevice.publishDps(JSONObject.toJSONString(objectObjectMap), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Toast.makeText(mContext, "Activate error-->" + error, Toast.LENGTH_LONG).show();
                }
                @Override
                public void onSuccess() {
                    // As in the normal branch, the cache change makes a second tap on interval
                    // mode a no-op.
                    workMode = SMART;
                    work_status.setText("工作中");
                    switch_tv.setText("关闭电源");
                    work_status_sub.setText("5分钟涌泉 5分钟休眠");
                    switch_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.switch_off));
                    normal_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_off));
                    smart_img.setImageDrawable(getDrawable(com.brarato.base.R.drawable.normal_on));
                }
            });
        }else if (view.getId() == com.zhengtianpet.android.R.id.topAppBar) {
            // Only closes this screen; no device command is sent.
            finish(); // Close this page
        }else if (view.getId() == com.zhengtianpet.android.R.id.settings) {
            // Jump to the device setup management interface
            Intent intent = new Intent(view.getContext(),WaterDispenserSettingsActivity.class);
            // The id goes under the same "deviceId" key that the settings screen reads in its
            // initData.
            intent.putExtra("deviceId", mDeviceId);
            view.getContext().startActivity(intent);
        }
    }
}
