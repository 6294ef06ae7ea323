/*
 * Asks the Tuya home manager for the user's homes, keeps them in order and adds their names to the
 * adapter in that same order. A tap stores the tapped home's id through HomeModel and closes the
 * screen. A failed query only shows the error text, and the list stays empty.
 */
package com.brarato.home.list.adapter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarato.base.resource.resource.HomeModel;
import com.brarato.base.ui.BaseActivity;
import com.brarato.smart.android.demo.camera.utils.ToastUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes; tapping one makes it the current home and goes back. The "type" extra tells
 * why the list was opened (0 from the home screen's title).
 */
public class HomeListActivity extends BaseActivity {
    /**
     * Filled once in onSuccess; position p of the list view maps to homes.get(p).
     */
    private final List<HomeBean> homes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Saved before finish, so the screen that opened this list reads the new current home
            // when it resumes.
            HomeModel.INSTANCE.setCurrentHome(this, homes.get(position).getHomeId());
            finish();
        });
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                homes.addAll(homeBeans);
                for (HomeBean home : homeBeans) {
                    names.add(home.getName());
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                ToastUtil.shortToast(HomeListActivity.this, error);
            }
        });
    }
}
