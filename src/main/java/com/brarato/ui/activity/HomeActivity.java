/*
 * Main screen with three bottom tabs and a two-column grid of the current home's devices. Each
 * resume fetches the home detail twice: once to show the home name, and once to fill the grid.
 * When type matches the normal list, that second fetch also registers a device listener on every
 * device, connects Bluetooth devices in one batch and starts the sig mesh client. Online-status
 * callbacks from those listeners update matching adapter entries and redraw the grid. Clicks open
 * the home list, switch tabs, show a toast for the health tab, or open device pairing.
 */
package com.brarato.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.brarato.BaseApplication;
import com.brarato.base.R;
import com.brarato.base.resource.resource.HomeModel;
import com.brarato.base.ui.BaseActivity;
import com.brarato.device.config.ble.DeviceConfigBleAndDualActivity;
import com.brarato.device.mgt.list.tag.DeviceListTypePage;
import com.brarato.home.list.adapter.HomeListActivity;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;
import com.brarato.ui.GridRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView Spinner01;
    private TextView textView2;
    private ImageView home_img;
    private ImageView user_img;
    private LinearLayoutCompat home_btn;
    private LinearLayoutCompat health_btn;
    private LinearLayoutCompat user_info_btn;
    private RelativeLayout home_rl;
    private RelativeLayout health_rl;
    private RelativeLayout user_info;
    private ImageView addDevices;
    private RecyclerView mGridRV;
    private GridRecyclerViewAdapter adapter;
    /**
     * List mode passed to the adapter; initData compares it with
     * DeviceListTypePage.NORMAL_DEVICE_LIST to choose between every device and only ZigBee gateway
     * devices. Nothing in this class changes it after construction.
     */
    int type =1;
    /** The device instances that carry iDevListener, released on each reload and at destroy. */
    private final List<ITuyaDevice> listenedDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor(R.color.titlebar_home,true);
        setContentView(com.zhengtianpet.android.R.layout.activity_home);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Ends every registered device instance before the activity itself is torn down.
        releaseDevices();
        super.onDestroy();
    }

    /**
     * Calls onDestroy on each tracked instance and then empties the list, so a second call does
     * nothing and a reload starts with no listeners.
     */
    private void releaseDevices() {
        for (ITuyaDevice device : listenedDevices) {
            device.onDestroy();
        }
        listenedDevices.clear();
    }

    private void initView() {
        home_rl = findViewById(com.zhengtianpet.android.R.id.home_rl);
        health_rl = findViewById(com.zhengtianpet.android.R.id.health_rl);
        user_info = findViewById(com.zhengtianpet.android.R.id.user_info);
        home_btn = findViewById(com.zhengtianpet.android.R.id.home_btn);
        health_btn = findViewById(com.zhengtianpet.android.R.id.health_btn);
        user_info_btn = findViewById(com.zhengtianpet.android.R.id.user_info_btn);
        home_img = findViewById(com.zhengtianpet.android.R.id.home_img);
        user_img = findViewById(com.zhengtianpet.android.R.id.user_img);
        addDevices = findViewById(com.zhengtianpet.android.R.id.imageView3);
        home_btn.setOnClickListener(this);
        health_btn.setOnClickListener(this);
        user_info_btn.setOnClickListener(this);
        addDevices.setOnClickListener(this);
        //设置默认tab
        switchTab(com.zhengtianpet.android.R.id.home_btn);
        textView2 = findViewById(com.zhengtianpet.android.R.id.textView2);
        Spinner01 = findViewById(com.zhengtianpet.android.R.id.Spinner01);
        textView2.setOnClickListener(this);
        Spinner01.setOnClickListener(this);

        mGridRV = findViewById(com.zhengtianpet.android.R.id.RV_grid_Id);
        // Two columns per row.
        GridLayoutManager lm = new GridLayoutManager(this,2);
        mGridRV.setLayoutManager(lm);
        adapter = new GridRecyclerViewAdapter(this);
        // With stable ids, RecyclerView can match old and new rows by id on each
        // notifyDataSetChanged made by initData and the listeners.
        adapter.setHasStableIds(true);
        mGridRV.setAdapter(adapter);
    }

    /**
     * Shows exactly one of the three content panels and swaps the home and user icons between
     * selected and normal drawables. The health tab has no icon handled here, and an id outside
     * the three branches changes nothing.
     */
    private void switchTab(int tabId) {
        if(tabId == com.zhengtianpet.android.R.id.home_btn) {
            this.home_rl.setVisibility(View.VISIBLE);
            this.home_img.setImageDrawable(getDrawable(com.zhengtianpet.android.R.drawable.home_select));
            this.health_rl.setVisibility(View.GONE);
            this.user_info.setVisibility(View.GONE);
            this.user_img.setImageDrawable(getDrawable(com.zhengtianpet.android.R.drawable.user_normal));
        }else if(tabId== com.zhengtianpet.android.R.id.health_btn) {
            this.home_rl.setVisibility(View.GONE);
            this.home_img.setImageDrawable(getDrawable(com.zhengtianpet.android.R.drawable.home_normal));
            this.health_rl.setVisibility(View.VISIBLE);
            this.user_info.setVisibility(View.GONE);
            this.user_img.setImageDrawable(getDrawable(com.zhengtianpet.android.R.drawable.user_normal));
        }else if(tabId == com.zhengtianpet.android.R.id.user_info_btn) {
            this.home_rl.setVisibility(View.GONE);
            this.home_img.setImageDrawable(getDrawable(com.zhengtianpet.android.R.drawable.home_normal));
            this.health_rl.setVisibility(View.GONE);
            this.user_info.setVisibility(View.VISIBLE);
            this.user_img.setImageDrawable(getDrawable(com.zhengtianpet.android.R.drawable.user_select));
        }

    }

    /**
     * Loads the current home's devices into the grid. A home id of 0 means no home is chosen;
     * nothing is loaded and the grid keeps what it showed before.
     */
    private void initData() {
        long homeId = HomeModel.getCurrentHome(this);
        if (homeId == 0) {
            return  ;
        }
        // The answer comes back asynchronously, so the grid and the listener list change only
        // inside this callback, after onResume has returned.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                List<DeviceBean> list;

                Log.d("HomeBean","=====");
                // Logs each device id and name before any filtering.
                for(DeviceBean deviceBean : bean.getDeviceList()) {
                    Log.d("HomeBean","devId = " + deviceBean.getDevId() +" / name = "+deviceBean.getName());
                }


                if(type ==   DeviceListTypePage.NORMAL_DEVICE_LIST){
                    // Old instances are destroyed before new ones register; otherwise every resume
                    // would add one more listener per device.
                    releaseDevices();
                    //家庭中的所有设备
                    list = bean.getDeviceList();
                    if (list != null && list.size() > 0) {
                        List<BleConnectBuilder> connectBuilderList = new ArrayList<>();
                        for (DeviceBean deviceBean : list) {
                            // Every device gets its own instance with the shared iDevListener.
                            // Only devices reporting Bluetooth are also queued for the single
                            // batched connect call.
                            ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(deviceBean.devId);
                            device.registerDevListener(iDevListener);
                            listenedDevices.add(device);
                            if (deviceBean.isBluetooth()) {
                                BleConnectBuilder builder = new BleConnectBuilder();
                                builder.setDevId(deviceBean.devId);
                                connectBuilderList.add(builder);
                            }
                        }
                        // Skipped when no device is Bluetooth. For example, a home with two Wi-Fi
                        // devices gives an empty builder list and no connect call.
                        if (connectBuilderList.size() > 0) {
                            TuyaHomeSdk.getBleManager().connectBleDevice(connectBuilderList);
                        }
                    }
                    // Mesh
                    if (bean.getSigMeshList() != null && bean.getSigMeshList().size() > 0) {
                        // Only the first sig mesh in this home bean gets the mesh listener. The
                        // client is started with the first mesh held by the SDK's sig mesh
                        // instance, not the one from this bean.
                        TuyaHomeSdk.newSigMeshDeviceInstance(((SigMeshBean) bean.getSigMeshList().get(0)).getMeshId())
                                .registerMeshDevListener(iMeshDevListener);
                        TuyaHomeSdk.getTuyaSigMeshClient().startClient((SigMeshBean) TuyaHomeSdk.getSigMeshInstance().getSigMeshList().get(0));
                    }
                }else{
                    //家庭中的zigbee网关设备
                    List<DeviceBean> allDevices = bean != null ? bean.getDeviceList() : null;
                    // In this mode, only devices reporting isZigBeeWifi are kept, in their
                    // original order. No listeners are registered here, so listenedDevices keeps
                    // its previous contents.
                    list = new ArrayList<>();
                    for (DeviceBean deviceBean : allDevices) {
                        if (deviceBean.isZigBeeWifi()) {
                            list.add(deviceBean);
                        }
                    }
                }

                // Hands the chosen list and mode to the adapter and redraws the whole grid.
                adapter.setData((ArrayList<DeviceBean>) list,type);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failure only shows a long toast; the grid is left unchanged.
                Toast.makeText(HomeActivity.this, "Activate error-->" + errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, so the title and the grid pick up any change of
        // current home made while away.
        refresh();
        initData();
    }

    public void refresh() {

        // Reads the current home through the application's base context. A value of 0 means none,
        // and the title then keeps its old text.
        long currentHome = HomeModel.getCurrentHome(BaseApplication.getInstance().getBaseContext());
        if (currentHome != 0L) {
            TuyaHomeSdk.newHomeInstance(currentHome).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    textView2.setText(homeBean.getName());
                }

                // Errors are ignored, so a failed request leaves the previous home name shown.
                @Override
                public void onError(String errorCode, String errorMsg) {
                }

            });
        }

    }

    @Override
    public void onClick(View view) {
        // Both the home name and the dropdown arrow open the home list with extra type 0.
        if(view.getId() == com.zhengtianpet.android.R.id.textView2 || view.getId()== com.zhengtianpet.android.R.id.Spinner01) {
            Intent intent = new Intent(this, HomeListActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }else if(view.getId() == com.zhengtianpet.android.R.id.home_btn || view.getId()== com.zhengtianpet.android.R.id.user_info_btn) {
            // Only the home and user buttons switch panels. The health button is handled below
            // with a toast and never reaches switchTab.
            switchTab(view.getId());
        }else if(view.getId() == com.zhengtianpet.android.R.id.health_btn) {
            ToastUtil.shortToast(this, "功能开发中，敬请期待");
        }else if(view.getId() == com.zhengtianpet.android.R.id.imageView3) {
            // Starts pairing from the clicked view's context, which is this activity.
            Context context = view.getContext();
            context.startActivity(new Intent(context, DeviceConfigBleAndDualActivity.class));
        }


    }

    /**
     * Shared by every device instance created in initData; only online-status changes do anything.
     */
    IDevListener iDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {

        }

        @Override
        public void onRemoved(String devId) {

        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Sets isOnline on each adapter entry whose devId matches and whose value differs,
            // then redraws. A repeated status with the same value causes no redraw. Example:
            // device "a" shown online reports offline, so its entry becomes false and
            // notifyDataSetChanged runs.
            if (adapter != null && adapter.data != null && adapter.data.size() > 0) {
                for (DeviceBean bean : adapter.data) {
                    if (bean.devId.equals(devId) && bean.getIsOnline() != online) {
                        bean.setIsOnline(online);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    /**
     * Registered for the home's first sig mesh. Any status report redraws the whole grid without
     * changing any adapter entry.
     */
    IMeshDevListener iMeshDevListener = new IMeshDevListener() {
        @Override
        public void onStatusChanged(List<String> list, List<String> list1, String devId) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }

        @Override
        public void onDpUpdate(String devId, String dpStr, boolean fromMesh) {

        }

        @Override
        public void onRemoved(String devId) {

        }

        @Override
        public void onRawDataUpdate(byte[] rawData) {

        }

    };
}
