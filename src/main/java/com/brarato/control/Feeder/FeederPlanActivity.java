/*
 * Shows one feeder device's weekly meal plan, one weekday at a time. On every resume, initData
 * reads the device's meal-plan value from the home SDK's cached device bean. A worker thread
 * splits that value into plan entries and files each entry into one list per weekday. Back on the
 * UI thread, it sums each day's copies into the per-day totals, writes them to the seven day
 * tiles, and calls SelectWeek for today. SelectWeek, which tile taps in onClick also call,
 * highlights one tile, fills the header title, count and total, and gives the RecyclerView a new
 * adapter over that day's list. The add row opens FeederPlanAddActivity for the same device id.
 */
package com.brarato.control.Feeder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.sdk.log.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.brarato.base.dto.FeederPlanDTO;
import com.brarato.base.enums.CycleEnum;
import com.brarato.base.tuya.DPID;
import com.brarato.base.ui.BaseActivity;
import com.brarato.base.utils.PlanConvertUtils;
import com.brarato.ui.PlanRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is also the click listener for the back image, the seven day tiles and the add row,
 * because initView registers it on each of them.
 */
public class FeederPlanActivity  extends BaseActivity implements View.OnClickListener {
    private FeederPlanActivity mActivity;
    /**
     * Holds the raw meal-plan value taken from the device's data points under DPID.MEAL_PLAN. The
     * worker thread writes it and passes it to PlanConvertUtils.SplitPlan.
     */
    private String meal_plan;
    private ImageView back_img;
    /**
     * These are the seven day tiles, whose layout ids end in _rl. onClick maps each id to a day
     * number from 1 (Sunday) to 7 (Saturday).
     */
    private LinearLayout sun_ll,mon_ll,tues_ll,wed_ll,thur_ll,fri_ll,sat_ll;
    private RelativeLayout add_plan_rl;
    /**
     * The seven *_weight labels show each day's total on its tile. plan_count, copies_tv and
     * weex_plan_title_tv show the entry count, total and title for the selected day only.
     */
    private TextView sun_weight,mon_weight,tues_weight,wed_weight,thur_weight,fri_weight,sat_weight,plan_count,copies_tv,weex_plan_title_tv;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView plan_rv;
    private String mDeviceId;
    private ITuyaDevice mDevice;
    private DeviceBean deviceBean;
    private PlanRecyclerAdapter adapter;
    /**
     * This is the list the current adapter is built on. After SelectWeek runs, it is the same
     * object as one of the day lists, not a copy, so when initData clears and refills the day
     * lists, mData changes with them.
     */
    private List<FeederPlanDTO> mData = new ArrayList<>();
    private ImageView sun_selected_img,mon_selected_img,tues_selected_img,wed_selected_img,thur_selected_img,fri_selected_img,sat_selected_img;
    /**
     * Each list holds the entries whose cycleList names that day. initData clears and refills them
     * on every load, and one entry can sit in several lists at once.
     */
    private List<FeederPlanDTO> sunList = new ArrayList<>();
    private List<FeederPlanDTO> monList = new ArrayList<>();
    private List<FeederPlanDTO> tuesList = new ArrayList<>();
    private List<FeederPlanDTO> wedList = new ArrayList<>();
    private List<FeederPlanDTO> thurList = new ArrayList<>();
    private List<FeederPlanDTO> friList = new ArrayList<>();
    private List<FeederPlanDTO> satList = new ArrayList<>();
    /**
     * Each field is the sum of copies over the matching day list. The UI-thread block in initData
     * resets and recomputes them on every load. SelectWeek reads them for the header total, so
     * they must be filled before it runs.
     */
    private int sunCopies = 0 ;
    private int monCopies = 0;
    private int tuesCopies = 0;
    private int wedCopies = 0;
    private int thurCopies = 0;
    private int friCopies = 0;
    private int satCopies = 0;
    /**
     * Holds the selected day as 1 (Sunday) through 7 (Saturday), the same numbering as
     * Calendar.DAY_OF_WEEK and the argument of SelectWeek.
     */
    private int selectedWeek;
    /**
     * Holds the current day in Calendar.DAY_OF_WEEK numbering; initData copies it into
     * selectedWeek so each load opens on today.
     */
    private int todayWeek;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor(R.color.white, true);
        setContentView(com.zhengtianpet.android.R.layout.activity_feeder_plan);
        mActivity = this;
        // initView runs once here, before onResume calls initData. initData needs plan_rv and the
        // labels that initView looks up, so this order matters.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in onCreate, means the plan is read again every time the screen comes
        // back to the front, for example after returning from FeederPlanAddActivity. Each reload
        // also resets the selection to today.
        initData();
    }

    /**
     * Reads the plan and redraws the whole screen. The adapter and the device handles are set up
     * synchronously, and the lists and labels are updated asynchronously through the worker thread
     * and runOnUiThread.
     */
    public void initData(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // DAY_OF_WEEK returns 1 for Sunday through 7 for Saturday, which matches SelectWeek's
        // numbers. On a Wednesday, todayWeek is 4 and the final SelectWeek shows wedList.
        todayWeek = cal.get(Calendar.DAY_OF_WEEK);
        selectedWeek = todayWeek;
        // The device id comes from the launching intent's "deviceId" extra. onClick passes the
        // same key on to the add screen.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mDevice = TuyaHomeSdk.newDeviceInstance(mDeviceId);
        // The cached device bean supplies the data-point map that the worker thread reads the meal
        // plan from.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        // On the first call mData is still the empty initial list. On later calls it is the day
        // list last selected, which the background work clears and refills, so the adapter shows
        // a copy until SelectWeek hands it the refilled list.
        adapter = new PlanRecyclerAdapter(new ArrayList<>(mData),mDeviceId,mActivity);
        plan_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Parsing and sorting the plan run off the UI thread. Views are only touched inside the
        // runOnUiThread block below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The day lists are fields that survive between resumes. Without these clears,
                // each resume would append the same entries again and double every total.
                sunList.clear();
                monList.clear();
                tuesList.clear();
                wedList.clear();
                thurList.clear();
                friList.clear();
                satList.clear();
                // The data-point value is cast straight to String before it is split into entries.
                meal_plan = (String) deviceBean.getDps().get(DPID.MEAL_PLAN);
                List<FeederPlanDTO> planList = PlanConvertUtils.SplitPlan(meal_plan);
                for (FeederPlanDTO planDTO : planList) {

                    // Each cycle entry is compared with every weekday by getWeek value. A plan
                    // whose cycleList holds Mon and Fri goes into monList and friList. A day that
                    // appears twice in the cycleList adds the entry twice.
                    for (CycleEnum cycleEnum : planDTO.cycleList) {
                        if (CycleEnum.Sun.getWeek().equals(cycleEnum.getWeek())){
                            sunList.add(planDTO);
                        }
                        if (CycleEnum.Mon.getWeek().equals(cycleEnum.getWeek())){
                            monList.add(planDTO);
                        }
                        if (CycleEnum.Tues.getWeek().equals(cycleEnum.getWeek())){
                            tuesList.add(planDTO);
                        }
                        if (CycleEnum.Wed.getWeek().equals(cycleEnum.getWeek())){
                            wedList.add(planDTO);
                        }
                        if (CycleEnum.Thur.getWeek().equals(cycleEnum.getWeek())){
                            thurList.add(planDTO);
                        }
                        if (CycleEnum.Fri.getWeek().equals(cycleEnum.getWeek())){
                            friList.add(planDTO);
                        }
                        if (CycleEnum.Sat.getWeek().equals(cycleEnum.getWeek())){
                            satList.add(planDTO);
                        }
                    }
                }

                // Sums, labels and the day selection are done on the UI thread, because they set
                // view text and backgrounds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The copy fields still hold the previous load's sums, so they start again
                        // from zero before each recount.
                        sunCopies = 0;
                        monCopies = 0;
                        tuesCopies = 0;
                        wedCopies = 0;
                        thurCopies = 0;
                        friCopies = 0;
                        satCopies = 0;

                        for (FeederPlanDTO planDTO1 : sunList){
                            sunCopies = sunCopies + planDTO1.copies;
                        }
                        // A tile shows the total copies times ten followed by 克. Sunday entries
                        // with copies 2 and 3 sum to 5, and the tile shows "50克".
                        sun_weight.setText(sunCopies*10 + "克");

                        for (FeederPlanDTO planDTO2 : monList){
                            monCopies = monCopies + planDTO2.copies;
                        }
                        // Each of the next days follows the same sum-then-label pattern with its
                        // own list and field.
                        mon_weight.setText(monCopies*10 + "克");

                        for (FeederPlanDTO planDTO3 : tuesList){
                            tuesCopies = tuesCopies + planDTO3.copies;
                        }
                        tues_weight.setText(tuesCopies*10 + "克");

                        for (FeederPlanDTO planDTO4 : wedList){
                            wedCopies = wedCopies + planDTO4.copies;
                        }
                        wed_weight.setText(wedCopies*10 + "克");

                        for (FeederPlanDTO planDTO5 : thurList){
                            thurCopies = thurCopies + planDTO5.copies;
                        }
                        thur_weight.setText(thurCopies*10 + "克");

                        for (FeederPlanDTO planDTO6 : friList){
                            friCopies = friCopies + planDTO6.copies;
                        }
                        fri_weight.setText(friCopies*10 + "克");

                        for (FeederPlanDTO planDTO7 : satList){
                            satCopies = satCopies + planDTO7.copies;
                        }
                        // Saturday is the last tile filled, so all seven totals are current before
                        // the selection is drawn.
                        sat_weight.setText(satCopies*10 + "克");

                        // This call runs last so the header reads the fresh totals and the adapter
                        // gets the refilled list. selectedWeek is today here, because initData set
                        // it at the start.
                        SelectWeek(selectedWeek);

                    }
                });
            }
        }).start();

    }
    /**
     * Looks up every view once and wires clicks. This must run before initData or SelectWeek,
     * since both write to these fields.
     */
    private void initView() {
        back_img = findViewById(com.zhengtianpet.android.R.id.back_img);
        back_img.setOnClickListener(this);
        sun_ll = findViewById(com.zhengtianpet.android.R.id.sun_rl);
        mon_ll = findViewById(com.zhengtianpet.android.R.id.mon_rl);
        tues_ll = findViewById(com.zhengtianpet.android.R.id.tues_rl);
        wed_ll = findViewById(com.zhengtianpet.android.R.id.wed_rl);
        thur_ll = findViewById(com.zhengtianpet.android.R.id.thur_rl);
        fri_ll = findViewById(com.zhengtianpet.android.R.id.fri_rl);
        sat_ll = findViewById(com.zhengtianpet.android.R.id.sat_rl);
        sun_ll.setOnClickListener(this);
        mon_ll.setOnClickListener(this);
        tues_ll.setOnClickListener(this);
        wed_ll.setOnClickListener(this);
        thur_ll.setOnClickListener(this);
        fri_ll.setOnClickListener(this);
        sat_ll.setOnClickListener(this);
        sun_weight = findViewById(com.zhengtianpet.android.R.id.sun_weight);
        mon_weight = findViewById(com.zhengtianpet.android.R.id.mon_weight);
        tues_weight = findViewById(com.zhengtianpet.android.R.id.tues_weight);
        wed_weight = findViewById(com.zhengtianpet.android.R.id.wed_weight);
        thur_weight = findViewById(com.zhengtianpet.android.R.id.thur_weight);
        fri_weight = findViewById(com.zhengtianpet.android.R.id.fri_weight);
        sat_weight = findViewById(com.zhengtianpet.android.R.id.sat_weight);
        plan_count = findViewById(com.zhengtianpet.android.R.id.plan_count);
        copies_tv = findViewById(com.zhengtianpet.android.R.id.copies_tv);
        sun_selected_img = findViewById(com.zhengtianpet.android.R.id.sun_selected_img);
        mon_selected_img = findViewById(com.zhengtianpet.android.R.id.mon_selected_img);
        tues_selected_img = findViewById(com.zhengtianpet.android.R.id.tues_selected_img);
        wed_selected_img = findViewById(com.zhengtianpet.android.R.id.wed_selected_img);
        thur_selected_img = findViewById(com.zhengtianpet.android.R.id.thur_selected_img);
        fri_selected_img = findViewById(com.zhengtianpet.android.R.id.fri_selected_img);
        sat_selected_img = findViewById(com.zhengtianpet.android.R.id.sat_selected_img);
        weex_plan_title_tv = findViewById(com.zhengtianpet.android.R.id.weex_plan_title_tv);
        plan_rv = findViewById(com.zhengtianpet.android.R.id.plan_rv);
        mLayoutManager = new LinearLayoutManager(this);
        plan_rv.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force it to re-measure itself.
        plan_rv.setHasFixedSize(true);
        add_plan_rl = findViewById(com.zhengtianpet.android.R.id.add_plan_rl);
        // The add row shares onClick with the day tiles and the back image.
        add_plan_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == com.zhengtianpet.android.R.id.sun_rl) {
            SelectWeek(1);
        }
        else if(v.getId() == com.zhengtianpet.android.R.id.mon_rl) {
            SelectWeek(2);
        }
        else if(v.getId() == com.zhengtianpet.android.R.id.tues_rl) {
            SelectWeek(3);
        }
        else if(v.getId() == com.zhengtianpet.android.R.id.wed_rl) {
            SelectWeek(4);
        }
        else if(v.getId() == com.zhengtianpet.android.R.id.thur_rl) {
            SelectWeek(5);
        }
        else if(v.getId() == com.zhengtianpet.android.R.id.fri_rl) {
            SelectWeek(6);
        }
        else if(v.getId() == com.zhengtianpet.android.R.id.sat_rl) {
            SelectWeek(7);
        }
        if(v.getId() == com.zhengtianpet.android.R.id.back_img) {
            // Closing returns to the previous screen; no plan data is saved here.
            finish();
        }
        if(v.getId() == com.zhengtianpet.android.R.id.add_plan_rl) {
            // The new screen gets the same "deviceId" extra. When the user comes back, onResume
            // reloads the plan.
            Intent i = new Intent(v.getContext(),FeederPlanAddActivity.class);
            i.putExtra("deviceId",mDeviceId);
            v.getContext().startActivity(i);

        }
    }

    /**
     * Every branch sets selectedWeek, the title, the entry count, the total and mData. It then
     * gives only the chosen tile the selected background and visible check image, and resets the
     * other six. A value outside 1 to 7 matches no branch and only rebuilds the adapter over the
     * current mData.
     */
    private void SelectWeek(int i){
        if (i == 1){
            selectedWeek = 1;
            weex_plan_title_tv.setText("周日计划");
            // The count is the number of entries for the day, so two Sunday entries show "2".
            plan_count.setText(sunList.size() + "");
            // The header total uses the same copies-times-ten value as the tile but has no 克
            // suffix. A sum of 5 shows "50".
            copies_tv.setText(sunCopies*10 + "");
            // mData now points at sunList itself, which is why later clears in initData reach it.
            mData = sunList;
            sun_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_selected_bg_item));
            mon_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            tues_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            wed_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            thur_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            fri_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sat_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sun_selected_img.setVisibility(View.VISIBLE);
            mon_selected_img.setVisibility(View.GONE);
            tues_selected_img.setVisibility(View.GONE);
            wed_selected_img.setVisibility(View.GONE);
            thur_selected_img.setVisibility(View.GONE);
            fri_selected_img.setVisibility(View.GONE);
            sat_selected_img.setVisibility(View.GONE);
        }
        else if (i == 2){
            selectedWeek = 2;
            weex_plan_title_tv.setText("周一计划");
            plan_count.setText(monList.size() + "");
            copies_tv.setText(monCopies*10 + "");
            // The remaining branches repeat the Sunday branch for their own day list, copy total
            // and title.
            mData = monList;
            sun_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            mon_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_selected_bg_item));
            tues_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            wed_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            thur_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            fri_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sat_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sun_selected_img.setVisibility(View.GONE);
            mon_selected_img.setVisibility(View.VISIBLE);
            tues_selected_img.setVisibility(View.GONE);
            wed_selected_img.setVisibility(View.GONE);
            thur_selected_img.setVisibility(View.GONE);
            fri_selected_img.setVisibility(View.GONE);
            sat_selected_img.setVisibility(View.GONE);
        }
        else if (i == 3){
            selectedWeek = 3;
            weex_plan_title_tv.setText("周二计划");
            plan_count.setText(tuesList.size() + "");
            copies_tv.setText(tuesCopies*10 + "");
            mData = tuesList;
            sun_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            mon_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            tues_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_selected_bg_item));
            wed_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            thur_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            fri_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sat_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sun_selected_img.setVisibility(View.GONE);
            mon_selected_img.setVisibility(View.GONE);
            tues_selected_img.setVisibility(View.VISIBLE);
            wed_selected_img.setVisibility(View.GONE);
            thur_selected_img.setVisibility(View.GONE);
            fri_selected_img.setVisibility(View.GONE);
            sat_selected_img.setVisibility(View.GONE);
        }
        else if (i == 4){
            selectedWeek = 4;
            weex_plan_title_tv.setText("周三计划");
            plan_count.setText(wedList.size() + "");
            copies_tv.setText(wedCopies*10 + "");
            mData = wedList;
            sun_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            mon_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            tues_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            wed_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_selected_bg_item));
            thur_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            fri_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sat_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sun_selected_img.setVisibility(View.GONE);
            mon_selected_img.setVisibility(View.GONE);
            tues_selected_img.setVisibility(View.GONE);
            wed_selected_img.setVisibility(View.VISIBLE);
            thur_selected_img.setVisibility(View.GONE);
            fri_selected_img.setVisibility(View.GONE);
            sat_selected_img.setVisibility(View.GONE);
        }
        else if (i == 5){
            selectedWeek = 5;
            weex_plan_title_tv.setText("周四计划");
            plan_count.setText(thurList.size() + "");
            copies_tv.setText(thurCopies*10 + "");
            mData = thurList;
            sun_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            mon_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            tues_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            wed_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            thur_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_selected_bg_item));
            fri_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sat_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sun_selected_img.setVisibility(View.GONE);
            mon_selected_img.setVisibility(View.GONE);
            tues_selected_img.setVisibility(View.GONE);
            wed_selected_img.setVisibility(View.GONE);
            thur_selected_img.setVisibility(View.VISIBLE);
            fri_selected_img.setVisibility(View.GONE);
            sat_selected_img.setVisibility(View.GONE);
        }
        else if (i == 6){
            selectedWeek = 6;
            weex_plan_title_tv.setText("周五计划");
            plan_count.setText(friList.size() + "");
            copies_tv.setText(friCopies*10 + "");
            mData = friList;
            sun_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            mon_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            tues_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            wed_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            thur_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            fri_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_selected_bg_item));
            sat_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            sun_selected_img.setVisibility(View.GONE);
            mon_selected_img.setVisibility(View.GONE);
            tues_selected_img.setVisibility(View.GONE);
            wed_selected_img.setVisibility(View.GONE);
            thur_selected_img.setVisibility(View.GONE);
            fri_selected_img.setVisibility(View.VISIBLE);
            sat_selected_img.setVisibility(View.GONE);
        }
        else if (i == 7){
            // The value 7 is Saturday, the last value of Calendar.DAY_OF_WEEK.
            selectedWeek = 7;
            weex_plan_title_tv.setText("周六计划");
            plan_count.setText(satList.size() + "");
            copies_tv.setText(satCopies*10 + "");
            mData = satList;
            sun_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            mon_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            tues_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            wed_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            thur_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            fri_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_bg_item));
            // Only Saturday's tile gets the selected background; the other six get the normal
            // background.
            sat_ll.setBackground(getResources().getDrawable(com.brarato.base.R.drawable.week_selected_bg_item));
            sun_selected_img.setVisibility(View.GONE);
            mon_selected_img.setVisibility(View.GONE);
            tues_selected_img.setVisibility(View.GONE);
            wed_selected_img.setVisibility(View.GONE);
            thur_selected_img.setVisibility(View.GONE);
            fri_selected_img.setVisibility(View.GONE);
            sat_selected_img.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every selection instead of swapping data in place. It receives
        // the day list itself, not a copy.
        adapter = new PlanRecyclerAdapter(mData,mDeviceId,mActivity);
        plan_rv.setAdapter(adapter);
        // After setAdapter, this asks the RecyclerView to redraw every row from the new list.
        adapter.notifyDataSetChanged();
    }

}
