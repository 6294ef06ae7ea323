/*
 * Lists a feeder's meal plans and lets the user switch a plan on or off, or delete it, through a
 * confirm popup. The constructor loads the device's full plan list, allPlan, from the MEAL_PLAN
 * data point. Each shown item in mData is matched to an allPlan entry by comparing their JSON
 * text. A change is applied to allPlan on a worker thread, then the whole list is encoded and
 * published to the device, and the local change is undone if publishing fails. On success the
 * adapter waits one second, starts FeederPlanActivity again for the same device and finishes the
 * current one.
 */
package com.brarato.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.dto.FeederPlanDTO;
import com.brarato.base.tuya.DPID;
import com.brarato.base.utils.PlanConvertUtils;
import com.brarato.control.Feeder.FeederPlanActivity;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;
import com.zhengtianpet.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanRecyclerAdapter extends RecyclerView.Adapter<PlanRecyclerAdapter.ViewHolder> {

    /**
     * Used for resources, UI-thread posting and finishing the screen after a successful change.
     */
    private FeederPlanActivity mActivity;
    /**
     * Rows shown in the list; the popup reads from it but never changes it.
     */
    private List<FeederPlanDTO> mData;

    private ITuyaDevice mDevice;
    private String mDeviceId;

    /**
     * The device's complete plan list as decoded from MEAL_PLAN. Worker threads and SDK callbacks
     * change it in place, and it is what gets encoded and published.
     */
    private List<FeederPlanDTO> allPlan;
    private DeviceBean mDeviceBean;

    public PlanRecyclerAdapter(List<FeederPlanDTO> mData ,String deviceId, FeederPlanActivity context) {
        this.mData = mData;
        this.mDeviceId = deviceId;
        this.mActivity = context;
        mDevice = TuyaHomeSdk.newDeviceInstance(mDeviceId);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(this.mDeviceId);
        // The MEAL_PLAN data point is cast to String, so the device bean must already be cached by
        // the SDK and hold that point as text.
        allPlan = PlanConvertUtils.SplitPlan((String) mDeviceBean.getDps().get(DPID.MEAL_PLAN));
    }



    @Override
    public PlanRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建一个View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_item, parent, false);
        //创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final PlanRecyclerAdapter.ViewHolder holder, final int position) {

        // Positions past the end of mData bind nothing and leave the holder showing whatever it
        // had before.
        if(position>=mData.size()){
            return;
        }

        // A portion counts as 10 g, so copies = 3 shows "30g".
        holder.tvViewHolder.setText(mData.get(position).copies*10 + "g");

        String Hour = "" + mData.get(position).hour;
        String Minute = "" + mData.get(position).minute;
        // Hour and minute are not zero-padded, so 8 and 5 show as "8:5".
        holder.time_tv.setText(Hour+":"+Minute);
        String switchTv="";
        // planSwitch 1 means the plan is on. The row is drawn in the active colours and the popup
        // button offers the opposite action, which turns the plan off; any other value offers
        // turning it on.
        if(mData.get(position).planSwitch==1){
            holder.time_tv.setTextColor(mActivity.getResources().getColor(com.brarato.base.R.color.zengtian_bg));
            holder.llViewHolder.setBackground(mActivity.getResources().getDrawable(R.drawable.plan_item_bg));
            switchTv = "关闭" ;
        }else{
            holder.time_tv.setTextColor(mActivity.getResources().getColor(com.brarato.base.R.color.unselected_bg));
            holder.llViewHolder.setBackground(mActivity.getResources().getDrawable(R.drawable.plan_item_unselected_bg));
            switchTv = "打开";
        }

        // A final copy is needed for the anonymous listener below to capture the label.
        final String switchTv2 = switchTv;
        holder.llViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // In this popup the cancel button is the delete action and the confirm button is
                // the switch action. The OnConfirmListener toggles the plan and the
                // OnCancelListener deletes it. The false argument keeps the cancel button visible.
                new XPopup.Builder(view.getContext())
                        .maxWidth((int) (ScreenUtils.getScreenWidth(view.getContext())*0.7))
                        .asConfirm("提示", "你可以对该计划操作开关或删除", "删除",switchTv2,
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The work runs off the UI thread, and every toast or
                                        // screen change goes back through runOnUiThread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // position is the one captured at bind time. allPlan
                                                // holds separate objects, so the match is made by
                                                // equal JSON text and the first equal entry is
                                                // taken.
                                                FeederPlanDTO targetPlan = mData.get(position);
                                                List<FeederPlanDTO> feederPlanDTOList = allPlan;
                                                for (FeederPlanDTO planDTO : allPlan) {
                                                    if (JSON.toJSONString(planDTO).equals(JSON.toJSONString(targetPlan))) {
                                                        // Flips the switch in allPlan only; the displayed
                                                        // mData item keeps its old value until the screen is
                                                        // rebuilt.
                                                        if (planDTO.planSwitch == 1) {
                                                            planDTO.planSwitch = 0;
                                                        } else {
                                                            planDTO.planSwitch = 1;
                                                        }
                                                        // The whole list is encoded, not just the changed
                                                        // plan, because MEAL_PLAN carries every plan in one
                                                        // value.
                                                        String planRaw = PlanConvertUtils.planRaw(allPlan);


                                                        Map map = new HashMap();
                                                        map.put(DPID.MEAL_PLAN,planRaw);
                                                        // Publishes a one-entry JSON map of MEAL_PLAN to the
                                                        // encoded list; the result arrives through the
                                                        // callback below.
                                                        mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
                                                            @Override
                                                            public void onError(String code, String error) {
                                                                // The plan keeps the switch the device still has.
                                                                planDTO.planSwitch = planDTO.planSwitch == 1 ? 0 : 1;
                                                                // Callbacks may arrive off the UI thread, so the
                                                                // toast is posted to it.
                                                                mActivity.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ToastUtil.shortToast(view.getContext(), "修改失败");
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onSuccess() {
                                                                // Waits one second off the UI thread, then
                                                                // relaunches FeederPlanActivity with the same device
                                                                // ID and finishes this one, so the list is built
                                                                // again.
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            Thread.sleep(1000);
                                                                            mActivity.runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Intent intent = new Intent(view.getContext(), FeederPlanActivity.class);
                                                                                    intent.putExtra("deviceId", mDeviceId);
                                                                                    view.getContext().startActivity(intent);
                                                                                    mActivity.finish();
                                                                                }
                                                                            });
                                                                        } catch (InterruptedException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }).start();

                                                            }
                                                        });
                                                        // Only the first matching plan is changed and
                                                        // published, even if several plans encode to the
                                                        // same JSON.
                                                        break;
                                                    }

                                                }

                                            }
                                        }).start();



                                    }
                                }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FeederPlanDTO targetPlan = mData.get(position);
                                        // This is the same list object as allPlan, so removing
                                        // from it changes allPlan.
                                        List<FeederPlanDTO> feederPlanDTOList = allPlan;
                                        for (FeederPlanDTO planDTO : allPlan) {
                                            if (JSON.toJSONString(planDTO).equals(JSON.toJSONString(targetPlan))) {
                                                // The index is kept so a failed publish can put the
                                                // plan back in the same spot.
                                                final int index = feederPlanDTOList.indexOf(planDTO);
                                                // Removing during the for-each is only allowed
                                                // because the loop breaks right after; continuing
                                                // the loop would throw
                                                // ConcurrentModificationException.
                                                feederPlanDTOList.remove(index);
                                                String planRaw = "";
                                                if (feederPlanDTOList.size() == 0) {
                                                    // When the last plan is deleted the fixed value "00"
                                                    // is sent instead of encoding an empty list.
                                                    planRaw = "00";
                                                } else {
                                                    planRaw = PlanConvertUtils.planRaw(feederPlanDTOList);
                                                }

                                                Map map = new HashMap();
                                                map.put(DPID.MEAL_PLAN,planRaw);
                                                mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
                                                    @Override
                                                    public void onError(String code, String error) {
                                                        // The device still has the plan, so the list keeps it.
                                                        feederPlanDTOList.add(index, planDTO);
                                                        mActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.shortToast(view.getContext(), "删除失败");
                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        // Shows the success toast on the UI thread, then
                                                        // relaunches the screen after one second in the same
                                                        // way as the switch path.
                                                        mActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.shortToast(view.getContext(), "删除成功");
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            Thread.sleep(1000);
                                                                            mActivity.runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Intent intent = new Intent(view.getContext(), FeederPlanActivity.class);
                                                                                    intent.putExtra("deviceId", mDeviceId);
                                                                                    view.getContext().startActivity(intent);
                                                                                    mActivity.finish();
                                                                                }
                                                                            });
                                                                        } catch (InterruptedException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }).start();
                                                            }
                                                        });

                                                    }
                                                });
                                                // Leaves the loop at once after the removal, both so
                                                // only one plan is deleted and so the changed list
                                                // is not iterated further.
                                                break;
                                            }

                                        }

                                    }
                                }).start();



                            }
                        }, false)
                        .bindLayout(com.brarato.user.R.layout.my_confim_popup)
                        .show();

            }
        });


    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mData.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView tvViewHolder;
        public RelativeLayout llViewHolder;
        public TextView time_tv;
        public ViewHolder(View view) {
            super(view);
            tvViewHolder = (TextView) view.findViewById(R.id.tv_view_holder);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            // The item layout's root view must be a RelativeLayout, or this cast throws.
            llViewHolder = (RelativeLayout) view;
            llViewHolder.setOnClickListener(this);
            llViewHolder.setOnLongClickListener(this);
        }

        //点击事件
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        //长按事件
        @Override
        public boolean onLongClick(View v) {
            // Forwards the layout position, which can differ from the adapter position while
            // changes are pending.
            if (mOnItemLongClickListener!=null){
                mOnItemLongClickListener.OnItemLongClick(v, getLayoutPosition());
            }



            // Returning false leaves the long press unconsumed, so the normal click handling still
            // runs after it.
            return false;
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.mOnItemLongClickListener = longClickListener;
    }

    /**
     * 创建点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 创建长按事件接口
     */
    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position);
    }
    /**
     * Public and null by default; a null listener means the matching event is ignored.
     */
    public OnItemClickListener mOnItemClickListener;
    public OnItemLongClickListener mOnItemLongClickListener;

}
