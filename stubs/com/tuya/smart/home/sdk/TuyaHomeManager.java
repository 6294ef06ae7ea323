/* Stand-in for the Tuya home SDK (see TuyaHomeSdk): the homes. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TuyaHomeManager {
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        List<HomeBean> list = new ArrayList<>();
        for (HomeBean home : new ArrayList<>(TuyaCloud.homes)) {
            list.add(TuyaCloud.home(home.getHomeId()));
        }
        callback.onSuccess(list);
    }

    public void queryHomeInfo(long homeId, ITuyaHomeResultCallback callback) {
        new TuyaHome(homeId).getHomeDetail(callback);
    }

    /**
     * Unlike the SDK, whose request to the Tuya cloud can fail, createHome here never calls
     * onError.
     */
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        HomeBean home = new HomeBean();
        home.setHomeId(TuyaCloud.newId());
        home.setName(name);
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
        home.setRooms(new ArrayList<>(rooms));
        TuyaCloud.homes.add(home);
        TuyaCloud.save();
        callback.onSuccess(home);
    }
}
