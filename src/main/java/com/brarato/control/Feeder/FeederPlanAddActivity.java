/*
 * Builds one feeding-schedule entry and sends it to a Tuya feeder as part of the device's
 * MEAL_PLAN data point. The entry comes from seven toggleable weekday buttons, a 24-hour time
 * picker and a picker for 1 to 9 portions. onCreate wires the views, then initData starts a
 * background thread that parses the cached plan into planDTOList. The add handler joins that
 * thread, appends the new entry and publishes the whole serialized list from a worker thread. The
 * SDK callbacks move back to the UI thread to show a toast and, on failure, to take the entry out
 * again.
 */
package com.brarato.control.Feeder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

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
import com.brarato.base.dto.FeederPlanDTO;
import com.brarato.base.enums.CycleEnum;
import com.brarato.base.tuya.DPID;
import com.brarato.base.ui.BaseActivity;
import com.brarato.base.utils.PlanConvertUtils;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeederPlanAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Day buttons, one per weekday. A click toggles the matching *Selected flag and restyles the
     * button and its label.
     */
    private LinearLayout sun_rl, mon_rl, tues_rl, wed_rl, thur_rl, fri_rl, sat_rl;
    private TextView sun_tv, mon_tv, tues_tv, wed_tv, thur_tv, fri_tv, sat_tv;
    private TimePicker tp_datetimepicker_time;
    private ImageView back_img;
    private DeviceBean deviceBean;
    private String meal_plan;//喂食器定时计划
    private String mDeviceId;
    private Context mContext;
    private RelativeLayout add_plan_rl;
    private ITuyaDevice mDevice;
    private OptionsPickerView optionsPickerView;
    /**
     * Picker labels. Index i holds the label for i+1 portions, which is why the select listener
     * sets setCopies to index + 1.
     */
    private ArrayList<String> copies = new ArrayList<>();
    private TextView copies_tv;
    /**
     * Starts empty. It is replaced once the background read in initData finishes, and the add
     * button appends to it after waiting for that read.
     */
    List<FeederPlanDTO> planDTOList = new ArrayList<>();
    /**
     * Parses the stored plan off the UI thread. onClick joins it before reading or changing
     * planDTOList.
     */
    private Thread planReader;
    /**
     * All seven flags start true, so an entry added without touching the day buttons lists every
     * day of the week.
     */
    private boolean sunSelected = true;
    private boolean monSelected = true;
    private boolean tuesSelected = true;
    private boolean wedSelected = true;
    private boolean thurSelected = true;
    private boolean friSelected = true;
    private boolean satSelected = true;
    /**
     * Portions for the next entry. It stays 1 until the picker confirms a choice, and the picker
     * limits it to 1 to 9.
     */
    private int setCopies = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor(R.color.white, true);
        setContentView(com.zhengtianpet.android.R.layout.activity_feeder_plan_add);

        // mContext must be set before initData, because the picker built there reads its button
        // colors through it.
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceId");
        mDevice = TuyaHomeSdk.newDeviceInstance(mDeviceId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);

        //获取计划
        planReader = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the raw MEAL_PLAN value from the locally cached DeviceBean dps map rather
                // than querying the device. SplitPlan then turns it into entries, and the whole
                // list replaces the empty placeholder in one assignment.
                meal_plan = (String) deviceBean.getDps().get(DPID.MEAL_PLAN);
                planDTOList = PlanConvertUtils.SplitPlan(meal_plan);
            }
        });
        // Starting the parse here lets it overlap with the picker setup. Nothing waits for it
        // until the add button is pressed.
        planReader.start();

        //初始化喂食份数选择器
        initNoLinkOptionsPicker();
    }

    private void initView() {
        back_img=findViewById(com.zhengtianpet.android.R.id.back_img);
        back_img.setOnClickListener(this);
        sun_rl = findViewById(com.zhengtianpet.android.R.id.sun_rl);
        mon_rl = findViewById(com.zhengtianpet.android.R.id.mon_rl);
        tues_rl = findViewById(com.zhengtianpet.android.R.id.tues_rl);
        wed_rl = findViewById(com.zhengtianpet.android.R.id.wed_rl);
        thur_rl = findViewById(com.zhengtianpet.android.R.id.thur_rl);
        fri_rl = findViewById(com.zhengtianpet.android.R.id.fri_rl);
        sat_rl = findViewById(com.zhengtianpet.android.R.id.sat_rl);

        sun_rl.setOnClickListener(this);
        mon_rl.setOnClickListener(this);
        tues_rl.setOnClickListener(this);
        wed_rl.setOnClickListener(this);
        thur_rl.setOnClickListener(this);
        fri_rl.setOnClickListener(this);
        sat_rl.setOnClickListener(this);

        sun_tv = findViewById(com.zhengtianpet.android.R.id.sun_tv);
        mon_tv = findViewById(com.zhengtianpet.android.R.id.mon_tv);
        tues_tv = findViewById(com.zhengtianpet.android.R.id.tues_tv);
        wed_tv = findViewById(com.zhengtianpet.android.R.id.wed_tv);
        thur_tv = findViewById(com.zhengtianpet.android.R.id.thur_tv);
        fri_tv = findViewById(com.zhengtianpet.android.R.id.fri_tv);
        sat_tv = findViewById(com.zhengtianpet.android.R.id.sat_tv);

        copies_tv = findViewById(com.zhengtianpet.android.R.id.copies_tv);
        copies_tv.setOnClickListener(this);

        tp_datetimepicker_time = findViewById(com.zhengtianpet.android.R.id.tp_datetimepicker_time);
        tp_datetimepicker_time.setIs24HourView(true); // 使用24小时制
        // The time is read straight from the picker when the add button is pressed, so this
        // listener has nothing to do.
        tp_datetimepicker_time.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {

            }
        });
        add_plan_rl = findViewById(com.zhengtianpet.android.R.id.add_plan_rl);
        add_plan_rl.setOnClickListener(this);
    }


    //周一到周日为一个计划
    private void sunSelect() {
        // Selected days use week_bg_item with white text, and unselected days use
        // week_bg_item_unselected with the unSelect color. Only the flag feeds the new plan; the
        // styling is for display. The other six *Select methods follow the same pattern.
        if (sunSelected) {
            sun_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item_unselected));
            sun_tv.setTextColor(getResources().getColor(com.brarato.base.R.color.unSelect));
            sunSelected = false;
        } else {
            sun_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sun_tv.setTextColor(getResources().getColor(R.color.white));
            sunSelected = true;
        }
    }

    private void monSelect() {
        if (monSelected) {
            mon_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item_unselected));
            mon_tv.setTextColor(getResources().getColor(com.brarato.base.R.color.unSelect));
            monSelected = false;
        } else {
            mon_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item));
            mon_tv.setTextColor(getResources().getColor(R.color.white));
            monSelected = true;
        }
    }

    private void tuesSelect() {
        if (tuesSelected) {
            tues_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item_unselected));
            tues_tv.setTextColor(getResources().getColor(com.brarato.base.R.color.unSelect));
            tuesSelected = false;
        } else {
            tues_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item));
            tues_tv.setTextColor(getResources().getColor(R.color.white));
            tuesSelected = true;
        }
    }

    private void wedSelect() {
        if (wedSelected) {
            wed_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item_unselected));
            wed_tv.setTextColor(getResources().getColor(com.brarato.base.R.color.unSelect));
            wedSelected = false;
        } else {
            wed_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item));
            wed_tv.setTextColor(getResources().getColor(R.color.white));
            wedSelected = true;
        }
    }

    private void thurSelect() {
        if (thurSelected) {
            thur_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item_unselected));
            thur_tv.setTextColor(getResources().getColor(com.brarato.base.R.color.unSelect));
            thurSelected = false;
        } else {
            thur_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item));
            thur_tv.setTextColor(getResources().getColor(R.color.white));
            thurSelected = true;
        }
    }

    private void friSelect() {
        if (friSelected) {
            fri_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item_unselected));
            fri_tv.setTextColor(getResources().getColor(com.brarato.base.R.color.unSelect));
            friSelected = false;
        } else {
            fri_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item));
            fri_tv.setTextColor(getResources().getColor(R.color.white));
            friSelected = true;
        }
    }

    private void satSelect() {
        if (satSelected) {
            sat_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item_unselected));
            sat_tv.setTextColor(getResources().getColor(com.brarato.base.R.color.unSelect));
            satSelected = false;
        } else {
            sat_rl.setBackground(getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sat_tv.setTextColor(getResources().getColor(R.color.white));
            satSelected = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.zhengtianpet.android.R.id.sun_rl) {
            sunSelect();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.mon_rl) {
            monSelect();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.tues_rl) {
            tuesSelect();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.wed_rl) {
            wedSelect();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.thur_rl) {
            thurSelect();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.fri_rl) {
            friSelect();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.sat_rl) {
            satSelect();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.copies_tv) {
            // The picker was built in initData, which always runs in onCreate before any click can
            // arrive.
            optionsPickerView.show();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.back_img) {
            finish();
        }
        if (v.getId() == com.zhengtianpet.android.R.id.add_plan_rl) {
            try {
                // Blocks the UI thread until the parse finishes, so the count check and the append
                // work on the device's parsed list and not on the empty initial one. If the wait
                // is interrupted, the click is dropped and nothing is sent.
                planReader.join();
            } catch (InterruptedException e) {
                return;
            }
            // The plan is capped at 10 entries. With 10 or more already present, only the notice
            // dialog appears and nothing is appended or published.
            if (planDTOList.size()>=10){
                new XPopup.Builder(mContext)
                        .maxWidth((int)(ScreenUtils.getScreenWidth(mContext)*0.7))
                        .asConfirm("提示", "设备已经拥有10个定时任务，无法添加更多",
                                "知道了", "取消",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, true)
                        .bindLayout(com.brarato.user.R.layout.my_confim_popup)
                        .show();
                return;
            }
            //获取日期
            List<CycleEnum> cycleEnumList=new ArrayList<>();
            // Days are collected in a fixed Sun to Sat order whatever order they were clicked in.
            // If every day is deselected, the list stays empty and is passed on as it is.
            if (sunSelected){
                cycleEnumList.add(CycleEnum.Sun);
            }
            if (monSelected){
                cycleEnumList.add(CycleEnum.Mon);
            }
            if (tuesSelected){
                cycleEnumList.add(CycleEnum.Tues);
            }
            if (wedSelected){
                cycleEnumList.add(CycleEnum.Wed);
            }
            if (thurSelected){
                cycleEnumList.add(CycleEnum.Thur);
            }
            if (friSelected){
                cycleEnumList.add(CycleEnum.Fri);
            }
            if (satSelected){
                cycleEnumList.add(CycleEnum.Sat);
            }
            // The picker is in 24-hour mode, so hour is 0 to 23 and minute is 0 to 59; for
            // example, 7:30 in the evening gives 19 and 30.
            int hour = tp_datetimepicker_time.getHour();
            int minute = tp_datetimepicker_time.getMinute();

            // Builds the entry from the chosen days, the time, setCopies and a final constant 1.
            FeederPlanDTO feederPlanDTO=new FeederPlanDTO(cycleEnumList,hour,minute,setCopies,1);

            // The entry is appended on the UI thread before publishing, so it is included in the
            // serialized plan. onError removes this same object if the device rejects the update.
            planDTOList.add(feederPlanDTO);

            // Serializing here, on the UI thread, gives the worker thread a fixed string. Later
            // changes to planDTOList cannot alter what is sent.
            String raw = PlanConvertUtils.planRaw(planDTOList);

            //提交计划
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String,Object> dps=new HashMap<>();
                    // The whole list goes out under the single MEAL_PLAN data point id, so the
                    // published value replaces the device's entire plan, not just the new entry.
                    dps.put(DPID.MEAL_PLAN, raw);
                    mDevice.publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            // Toasts must be shown from the UI thread. Posting here works
                            // whichever thread the SDK calls back on. The plan that was not
                            // added leaves the list there too.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    planDTOList.remove(feederPlanDTO);
                                    ToastUtil.shortToast(mContext,"计划添加失败");
                                }
                            });
                        }

                        @Override
                        public void onSuccess() {
                            // On success the entry stays in planDTOList and the screen stays open.
                            // Another press appends to the same list, and the 10-entry check
                            // counts it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.shortToast(mContext,"计划添加成功");
                                }
                            });
                        }
                    });
                }
            }).start();

        }

    }

    /**
     * Builds a single-column picker of portion counts. For example, choosing the third row
     * (options1 = 2) shows the label copies.get(2) and sets setCopies to 3.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        // Clearing first means that calling this again rebuilds exactly nine labels instead of
        // adding more.
        copies.clear();
        // i runs from 1 to 9, giving nine rows. The row at index 0 stands for one portion.
        for (int i = 1; i < 10; i++) {
            copies.add(i+"份");
        }

        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = copies.get(options1);
                copies_tv.setText(tx);
                setCopies = options1 + 1;
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setSubmitColor(mContext.getResources().getColor(com.brarato.base.R.color.zengtian_bg))
                .setCancelColor(mContext.getResources().getColor(com.brarato.base.R.color.zengtian_bg))
                .setItemVisibleCount(5)
                .build();

        // Only the first column gets data, so the second and third options passed to the select
        // listener carry nothing it uses.
        optionsPickerView.setNPicker(copies, null, null);
    }
}
