/*
 * Shows one feeder device, whose id comes from the "deviceId" intent extra, and keeps its screen
 * current. The buttons publish a quick-feed command or open the plan and settings screens, which
 * get the same id. refresh() reads the cached food-level status into a label and asks the cloud
 * for today's feed reports, which fill the list, the count and the gram total. refresh runs on
 * every resume, on each data-point update, on each firmware upgrade status change and five seconds
 * after a quick feed is acknowledged. onDestroy releases the device handle.
 */
package com.brarato.control.Feeder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.R;
import com.brarato.base.dto.OperateDTO;
import com.brarato.base.tuya.DPID;
import com.brarato.base.ui.BaseActivity;
import com.brarato.base.utils.TimeUtils;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;
import com.brarato.ui.RecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喂食器
 */
public class FeederActivity extends BaseActivity {

    private Context mContext;
    private String mDeviceId;
    private ITuyaDevice mDevice;
    private DeviceBean deviceBean;
    private String status;
    private TextView tab_1_tv_1, tab_2_tv_1;
    private TextView excretion_times_title;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Backing rows for the list adapter: operate clears and refills it in its success callback,
     * and then calls notifyDataSetChanged on the UI thread.
     */
    private List<String> mData = new ArrayList<>();
    private LinearLayout food_now;
    private LinearLayout plan_food;
    /**
     * Holds the total from the latest feed-report response. The label counts each report as 10 g,
     * so a total of 3 shows "3次" and "30克".
     */
    private int count;
    private ImageView topAppBar;
    private ImageView settingImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor(R.color.titlebar_home, true);
        setContentView(com.zhengtianpet.android.R.layout.activity_feeder);
        mContext = this;
        // The device handle, the cached bean and both child screens all rely on this id.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mDevice = TuyaHomeSdk.newDeviceInstance(mDeviceId);
        // This can be null, and status() then returns early and leaves the food-level label as it
        // is.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        // initView must run first, because initData sets the adapter on the RecyclerView that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from the plan or settings screen reloads
        // the status and today's log.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Releases the listeners registered in initData, so updates stop reaching this screen.
        mDevice.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        topAppBar = findViewById(com.zhengtianpet.android.R.id.topAppBar);
        topAppBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //立即出粮
        food_now = findViewById(com.zhengtianpet.android.R.id.food_now);
        food_now.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The command is sent as a one-entry JSON map, with the quick-feed data point set
                // to true.
                params.put(DPID.QUICK_FEED, true);

                mDevice.publishDps(JSONObject.toJSONString(params), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.shortToast(mContext, "失败：" + error);
                    }

                    @Override
                    public void onSuccess() {
                        // The wait happens on a separate thread, so the UI thread stays free. The
                        // success toast and the refresh arrive five seconds after the device
                        // acknowledges the command.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    //睡眠5秒
                                    Thread.sleep(5000);
                                    //UI线程中更新UI
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            ToastUtil.shortToast(mContext, "出粮成功");
                                            refresh();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    // If the thread is interrupted during the wait, no success
                                    // toast is shown and no refresh happens.
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
            }
        });

        //出粮计划
        plan_food = findViewById(com.zhengtianpet.android.R.id.plan_food);
        plan_food.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FeederPlanActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                v.getContext().startActivity(intent);
            }
        });
        tab_2_tv_1 = findViewById(com.zhengtianpet.android.R.id.tab_2_tv_1);

        excretion_times_title = findViewById(com.zhengtianpet.android.R.id.excretion_times_title);
        tab_1_tv_1 = findViewById(com.zhengtianpet.android.R.id.tab_1_tv_1);

        //列表展示
        mRecyclerView = findViewById(com.zhengtianpet.android.R.id.plan_rv);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //使当前的RecyclerView被固定在当前的大小（尺寸）
        mRecyclerView.setHasFixedSize(true);
        settingImg = findViewById(com.zhengtianpet.android.R.id.settings);
        settingImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FeederSettingsActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                v.getContext().startActivity(intent);
            }
        });
    }


    private void initData() {
        mRecyclerAdapter = new RecyclerAdapter(mData);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The list starts out empty, and the first rows appear when onResume calls refresh.
        mRecyclerAdapter.notifyDataSetChanged();
        //固件升级状态监听
        mDevice.registerUpgradeStatusListener(new ITuyaDeviceUpgradeStatusCallback() {
            @Override
            public void onStatusUpgrade(String s, ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum upgradeStatusEnum) {
                refresh();
            }
        });
        //监听数据变化
        mDevice.registerDeviceListener(new IDeviceListener() {

            @Override
            public void onDpUpdate(String s, Map<String, Object> map) {
                refresh();
            }

            @Override
            public void onStatusChanged(String s, boolean b) {

            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {

            }

            @Override
            public void onDevInfoUpdate(String s) {

            }

            @Override
            public void onRemoved(String s) {

            }
        });
    }

    /**
     * Runs the request on a new thread. It asks the operation-log API for the feed-report data
     * point from the start of today, newest first, with up to 1000 entries.
     */
    private void operate() {

        new Thread(new Runnable() {
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("devId", mDeviceId);
                map.put("dpIds", DPID.FEED_REPORT);
                map.put("offset", 0);
                map.put("limit", 1000);
                map.put("startTime", TimeUtils.getTodayStartTime());
                map.put("sortType", "DESC");
                TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", map, String.class, new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        OperateDTO operateDTO = JSON.parseObject(result, OperateDTO.class);
                        mData.clear();
                        for (OperateDTO.Param param : operateDTO.dps) {
                            // Each report becomes one row with its time string, padded with spaces
                            // and followed by "one portion fed".
                            mData.add(param.timeStr + "                   喂食1份");
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // count comes from the response's total field, not from the number
                                // of rows added above.
                                count = operateDTO.total;
                                excretion_times_title.setText(count + "次");
                                tab_1_tv_1.setText(count * 10 + "克");
                                mRecyclerAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    // On failure the list, count and labels keep the values from the last
                    // successful response.
                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            }
        }).start();
    }

    private void status() {
        if (deviceBean == null) {
            return;
        }
        // Reads the status data point from the bean fetched in onCreate and casts it to String.
        // The three known values map to "enough", "low" and "used up", and any other value leaves
        // the label unchanged.
        status = (String) deviceBean.getDps().get(DPID.STATUS);
        if ("enough".equals(status)) {
            tab_2_tv_1.setText("充足");
        } else if ("insufficient".equals(status)) {
            tab_2_tv_1.setText("不足");
        } else if ("run_out".equals(status)) {
            tab_2_tv_1.setText("用尽");
        }
    }

    /**
     * status() updates its label right away, while operate() fills the list and totals later,
     * after the request returns.
     */
    private void refresh() {
        status();
        operate();
    }
}
