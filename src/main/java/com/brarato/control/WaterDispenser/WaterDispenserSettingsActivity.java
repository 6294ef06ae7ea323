/*
 * Lets the user set two day values from 1 to 30 for the device, reset two counters, and remove the
 * device, each through the Tuya device handle. onCreate must run initView, then initData, then
 * refresh. initData sets mContext, opens the device, reads filter_life and time_clean from the
 * cached data points and builds the two pickers that refresh positions. A picker confirmation
 * publishes the chosen day, and only onSuccess copies it into its field and calls refresh, so the
 * text and wheel show the last value the device accepted. Reset taps publish a true flag and only
 * toast the result.
 */
package com.brarato.control.WaterDispenser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tuya.sdk.log.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.tuya.DPID;
import com.brarato.base.ui.BaseActivity;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  [Drinking machine equipment management] interface
 */
public class WaterDispenserSettingsActivity extends BaseActivity {

    /**
     * Set in initData, not onCreate; it must be assigned before the picker builders call
     * getResources on it.
     */
    private Context mContext;//The context
    private DeviceBean deviceBean;//Device information class
    private String mDeviceId;//Device ID
    private ITuyaDevice mDevice;//Device control class
    private ImageView backImg; // Back to the upper interface button
    private TextView settings1_tv;//Option 1 (filter life)
    private OptionsPickerView optionsPickerView;//Option 1 wheel
    /**
     * Shared label list for both pickers: index i holds the label for i+1 days, from "1天" at index
     * 0 to "30天" at index 29.
     */
    private ArrayList<String> days = new ArrayList<>();
    private LinearLayout settings1_alerts;//Option 1 Select button
    private TextView settings2_tv;//Option 2 (cleaning time)
    private OptionsPickerView optionsPickerView2;//Option 2 wheel
    private LinearLayout settings2_alerts;
    private ImageView reset1_img;//Reset 1 button
    private ImageView reset2_img;//Reset 2 button
    private TextView remove_tv;//Delete the button
    /**
     * Day counts in the range 1 to 30, read from or sent to the device; refresh turns them into
     * zero-based wheel indexes.
     */
    private int filter_life, time_clean; //Filter life; Cleaning time
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor(R.color.white, true);
        setContentView(com.zhengtianpet.android.R.layout.activity_water_dispenser_settings);
        initView(); //Set up a control
        initData(); //Set the default
        // Must come after initData, because it positions the pickers that initData builds.
        refresh();
    }

    /**
     * Redraws both labels and wheel positions from the two fields; it is called at start-up and
     * after each accepted picker send.
     */
    private void refresh() {
        settings1_tv.setText (filter_life + "天 >");//Show option 1
        settings2_tv.setText(time_clean + "天 >");//Show option 2

        // Converts a day count to a wheel index: filter_life 7 selects index 6, the "7天" row. A
        // value outside 1 to 30 gives an index outside 0 to 29.
        optionsPickerView.setSelectOptions(filter_life - 1, 0, 0);
        optionsPickerView2.setSelectOptions(time_clean - 1, 0, 0);
    }

    /**
     * Build the day pickers
     */
    private void initNoLinkOptionsPicker() {

        // Each call appends 30 more labels to days, so this method relies on being called once,
        // from initData.
        for (int i = 1; i <= 30; i++) {
            days.add(i+"天");
        }

        // No linkage style picker
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map objectObjectMap = new HashMap();
                // options1 is the zero-based wheel index, so +1 sends the day count; index 0 sends
                // 1 and index 29 sends 30.
                objectObjectMap.put(DPID.FILTER_LIFE, options1+1); //Select option 1
                mDevice.publishDps(JSONObject.toJSONString(objectObjectMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Toast.makeText(mContext, "Activate error-->" + error, Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onSuccess() {
                        // The field changes only after the device accepts the value, so a failed
                        // send leaves the old value on screen.
                        filter_life = options1+1;// The filter life
                        refresh(); //Update the displayed values
                    }
                });

            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                }).setSubmitColor(mContext.getResources().getColor(com.brarato.base.R.color.zengtian_bg))
                .setCancelColor(mContext.getResources().getColor(com.brarato.base.R.color.zengtian_bg))
                .setItemVisibleCount(5) //The maximum number of display lines
                .build();

        // With null second and third lists the picker shows a single wheel, and options1 is the
        // only index the select listener uses.
        optionsPickerView.setNPicker(days,null,null); //Only the first wheel has data

        // No linkage style picker
        optionsPickerView2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map objectObjectMap = new HashMap();
                // Same index-to-day conversion as the first picker, for TIME_CLEAN.
                objectObjectMap.put(DPID.TIME_CLEAN, options1+1); //Select option 2
                mDevice.publishDps(JSONObject.toJSONString(objectObjectMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Toast.makeText(mContext, "Activate error-->" + error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess() {
                        // As with filter_life, the field is only updated once the send succeeds.
                        time_clean = options1+1; //Cleaning time
                        refresh();
                    }
                });

            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {}
                }).setSubmitColor(mContext.getResources().getColor(com.brarato.base.R.color.zengtian_bg))
                .setCancelColor(mContext.getResources().getColor(com.brarato.base.R.color.zengtian_bg))
                .setItemVisibleCount(5) //The maximum number of display lines
                .build();

        // The second picker shares the same days list, so both wheels offer the same 1 to 30
        // range.
        optionsPickerView2.setNPicker(days,null,null); //Only the first wheel has data
    }

    /**
     *  Set the default
     */
    private void initData() {
        mContext = this;
        mDeviceId = getIntent().getStringExtra("deviceId");
        // The handle used by the pickers, the reset buttons and removal.
        mDevice = TuyaHomeSdk.newDeviceInstance(mDeviceId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        // Each data point must be an Integer; casting an Object to int unboxes an Integer, so a
        // null entry throws NullPointerException.
        filter_life = (int)deviceBean.getDps().get(DPID.FILTER_LIFE);
        time_clean = (int)deviceBean.getDps().get(DPID.TIME_CLEAN);
        // Built last, after mContext and both day fields are set.
        initNoLinkOptionsPicker();
    }

    /**
     *  Set up a control
     */
    private void initView() {
        settings1_tv = findViewById(com.zhengtianpet.android.R.id.settings1_tv);
        settings1_alerts = findViewById(com.zhengtianpet.android.R.id.settings1_alerts);
        // These listeners reference the pickers, which are assigned later in initData. The
        // reference is only read when a tap is handled, after onCreate has returned.
        settings1_alerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPickerView.show(); //Start the wheel selection 1
            }
        });

        settings2_tv = findViewById(com.zhengtianpet.android.R.id.settings2_tv);
        settings2_alerts = findViewById(com.zhengtianpet.android.R.id.setting2_alerts);
        settings2_alerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPickerView2.show(); //The selection wheel 2 is started
            }
        });

        backImg = findViewById(com.zhengtianpet.android.R.id.back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();   //Return to the upper interface
            }
        });

        reset1_img = findViewById(com.zhengtianpet.android.R.id.reset1_img);
        reset1_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true flag is sent; the day fields and the screen are left untouched
                // whatever the result.
                Map objectObjectMap = new HashMap();
                objectObjectMap.put(DPID.FILTER_RESET, true);
                mDevice.publishDps(JSONObject.toJSONString(objectObjectMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContext, "重置失败");
                    }
                    @Override
                    public void onSuccess() {
                        ToastUtil.shortToast(mContext, "重置成功");
                    }
                });
            }
        });

        reset2_img = findViewById(com.zhengtianpet.android.R.id.reset2_img);
        reset2_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for PUMP_RESET, with its own success and failure toasts.
                Map objectObjectMap = new HashMap();
                objectObjectMap.put(DPID.PUMP_RESET, true);
                mDevice.publishDps(JSONObject.toJSONString(objectObjectMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContext, "清洗重置失败");
                    }
                    @Override
                    public void onSuccess() {
                        ToastUtil.shortToast(mContext, "清洗重置成功"); //Cleaning reset
                    }
                });
            }
        });

        remove_tv = findViewById(com.zhengtianpet.android.R.id.remove_tv);
        remove_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Remove the binding Settings
                new XPopup.Builder(mContext)
                        .maxWidth((int)(ScreenUtils.getScreenWidth(mContext)*0.7))
                        .asConfirm("设备解绑", "确认设备解除绑定", "确认", "取消",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    // removeDevice takes no payload, and the page closes only on
                                    // success; on failure the error is toasted and the page stays
                                    // open.
                                    mDevice.removeDevice(new IResultCallback() {
                                            @Override
                                            public void onError(String code, String error) {
                                            Toast.makeText(WaterDispenserSettingsActivity.this, "Activate error-->" + error, Toast.LENGTH_LONG).show();
                                        }

                                            @Override
                                            public void onSuccess() {
                                            finish();//After the device is removed, close this page
                                        }
                                    });
                                    }
                                }, false)
                        .bindLayout(com.brarato.user.R.layout.my_confim_popup)
                        .show();
            }
        });
    }
}
