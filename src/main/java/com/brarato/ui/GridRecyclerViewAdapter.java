/*
 * Shows the user's devices in a grid, one cell per DeviceBean, with a name and an online or
 * offline status. The name is a fixed label chosen from the product ID, or the device's own name
 * for other products. Tapping a cell routes by product ID. Water dispensers open a uni
 * mini-program page, while litter boxes and feeders start native activities with the device ID as
 * an extra. Any other product shows a toast. The list is replaced through setData and read back
 * through getData by the click handler.
 */
package com.brarato.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.tuya.PID;
import com.brarato.control.CatLitterBasin.CatLitterBasinActivity;
import com.brarato.control.Feeder.FeederActivity;
import com.zhengtianpet.android.R;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.ArrayList;

public class GridRecyclerViewAdapter extends RecyclerView.Adapter<GridRecyclerViewAdapter.MyViewHolder> {
    /**
     * Backing list for the grid; getItemCount and every bind read it, so it must not hold null
     * elements.
     */
    public ArrayList<DeviceBean> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public GridRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public final ArrayList<DeviceBean> getData() {
        return this.data;
    }

    int type;
    /**
     * Swaps the list reference and the type but does not notify the RecyclerView, so the caller
     * has to trigger a refresh for new data to appear.
     */
    public final void setData(ArrayList<DeviceBean> value, int type) {
        this.data = value;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(this.mLayoutInflater.inflate(com.zhengtianpet.android.R.layout.layout_grid_recyclerview_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final DeviceBean bean = this.data.get(position);

        // Both product IDs of a kind share one label. For feeders only EBPET_WSQ_PID gets the
        // fixed label, so the MXZ feeder IDs that the click handler also accepts show bean.name.
        if (PID.MXZ_YSJ_PID.equals(bean.getProductId())||PID.EBPET_YSJ_PID.equals(bean.getProductId())) {
            holder.deviceName.setText("星球饮水机");
        } else if (PID.MXZ_MSP_PID.equals(bean.getProductId())||PID.EBPET_MSP_PID.equals(bean.getProductId())) {
            holder.deviceName.setText("星球猫砂盆");
        } else if(PID.EBPET_WSQ_PID.equals(bean.getProductId())) {
            holder.deviceName.setText("星球喂食器");
        } else {
            holder.deviceName.setText(bean.name);
        }
        Context itemContext = holder.itemView.getContext();
        // getIsOnline is unboxed here, so the bean must carry a non-null online flag; true picks
        // the online string and false the offline one.
        holder.deviceSubName.setText(itemContext.getString(bean.getIsOnline().booleanValue() ? com.zhengtianpet.android.R.string.device_mgt_online : com.zhengtianpet.android.R.string.device_mgt_offline));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cell whose item has been removed or is still pending layout has no adapter
                // position, and reading getData() with NO_POSITION (-1) would throw, so the tap is
                // dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (PID.MXZ_YSJ_PID.equals(bean.getProductId())||PID.EBPET_YSJ_PID.equals(bean.getProductId())) {

                    try {
                        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                        configuration.path = "pages/control/water-dispenser/water-dispenser";

                        // The device ID is read again from the current adapter position rather
                        // than from the captured bean, so it follows the item if positions shifted
                        // after binding.
                        configuration.extraData.put("deviceId", GridRecyclerViewAdapter.this.getData().get(holder.getAdapterPosition()).getDevId());

                        JSONObject param = new JSONObject();
                        param.put("deviceId", GridRecyclerViewAdapter.this.getData().get(holder.getAdapterPosition()).getDevId());
                        configuration.arguments.put("arguments", param);
                        // Opens the mini-program with the fixed app ID at the water-dispenser
                        // page. The device ID is passed both as extra data and inside a JSON
                        // object under "arguments". Any failure is only printed.
                        DCUniMPSDK.getInstance().openUniMP(GridRecyclerViewAdapter.this.mContext, "__UNI__B69A403", configuration);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (PID.EBPET_MSP_PID.equals(bean.getProductId())||PID.MXZ_MSP_PID.equals(bean.getProductId())) {

                    Intent intent = new Intent(view.getContext(), CatLitterBasinActivity.class);
                    intent.putExtra("deviceId", GridRecyclerViewAdapter.this.getData().get(holder.getAdapterPosition()).getDevId());
                    view.getContext().startActivity(intent);

                } else if(PID.EBPET_WSQ_PID.equals(bean.getProductId())||PID.MXZ_WSQ_PID.equals(bean.getProductId())||PID.MXZ_WSQ_PID_2.equals(bean.getProductId())) {
                    Intent intent = new Intent(view.getContext(), FeederActivity.class);
                    intent.putExtra("deviceId", GridRecyclerViewAdapter.this.getData().get(holder.getAdapterPosition()).getDevId());
                    view.getContext().startActivity(intent);
                }else{
                    // Unknown product IDs stay in the grid but only show a short toast when
                    // tapped.
                    Toast.makeText(mContext,"开发中，敬请期待", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                 // Returning false leaves the long press unconsumed, so it has no effect of its
                 // own.
                 return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs follow the position, so an item's ID changes whenever items before it are added or
        // removed.
        return (long)position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView deviceName;
        private TextView deviceSubName;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.deviceName = itemView.findViewById(R.id.device_title);
            this.deviceSubName = itemView.findViewById(R.id.device_sub_title);
        }
    }
}
