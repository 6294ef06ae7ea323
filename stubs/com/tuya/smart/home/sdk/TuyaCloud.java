/*
 * Stand-in for the Tuya cloud behind the Tuya home SDK (see TuyaHomeSdk): accounts, homes,
 * devices with their data points, the operate log, pairing tokens, the BLE devices in reach and
 * the push switch. It keeps them in one JSON file, the "tuya.data" setting (default
 * files/tuya/state.json of the app), read at init and written after each change, so a run can
 * start from data it was given:
 * {"users":[{"countryCode","username","password"}], "codes":{"<countryCode>-<phone>-<type>":"123456"},
 *  "session":"<countryCode>-<phone>", "homes":[{"homeId","name","geoName","lon","lat","rooms",
 *  "sigMeshList":[{"meshId"}]}], "devices":[{"devId","name","productId","homeId","isOnline",
 *  "bluetooth","zigBeeWifi","dps":{}}], "log":[{"devId","dpId","value","timeStamp"}],
 *  "nearby":[{"name","productId","uuid","mac","address","deviceType","bluetooth","dps":{}}],
 *  "tokens":{"<token>":homeId}, "pushEnabled":true, "nextId":1}
 */
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class TuyaCloud {
    static File file;
    static List<User> users = new ArrayList<>();
    static JSONObject codes = new JSONObject();
    static String session;
    static List<HomeBean> homes = new ArrayList<>();
    static Map<String, DeviceBean> devices = new LinkedHashMap<>();
    static JSONArray log = new JSONArray();
    static JSONArray nearby = new JSONArray();
    static JSONObject tokens = new JSONObject();
    static boolean pushEnabled = true;
    static long nextId = 1;
    static final Map<String, List<IDevListener>> devListeners = new LinkedHashMap<>();
    static final Map<String, List<IDeviceListener>> deviceListeners = new LinkedHashMap<>();

    static synchronized void load(Context context) {
        file = new File(System.getProperty("tuya.data", new File(context.getFilesDir(), "tuya/state.json").getPath()));
        JSONObject state = new JSONObject();
        if (file.isFile()) {
            try {
                state = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.w("TuyaCloud", "cannot read " + file, e);
            }
        }
        users = list(state, "users", User.class);
        codes = state.getJSONObject("codes") != null ? state.getJSONObject("codes") : new JSONObject();
        session = state.getString("session");
        homes = list(state, "homes", HomeBean.class);
        devices.clear();
        for (DeviceBean device : list(state, "devices", DeviceBean.class)) {
            devices.put(device.devId, device);
        }
        log = state.getJSONArray("log") != null ? state.getJSONArray("log") : new JSONArray();
        nearby = state.getJSONArray("nearby") != null ? state.getJSONArray("nearby") : new JSONArray();
        tokens = state.getJSONObject("tokens") != null ? state.getJSONObject("tokens") : new JSONObject();
        pushEnabled = !Boolean.FALSE.equals(state.getBoolean("pushEnabled"));
        nextId = state.getLongValue("nextId") > 0 ? state.getLongValue("nextId") : 1;
        devListeners.clear();
        deviceListeners.clear();
    }

    private static <T> List<T> list(JSONObject state, String key, Class<T> type) {
        JSONArray array = state.getJSONArray(key);
        return array == null ? new ArrayList<>() : new ArrayList<>(array.toJavaList(type));
    }

    static synchronized void save() {
        JSONObject state = new JSONObject(true);
        state.put("users", users);
        state.put("codes", codes);
        state.put("session", session);
        JSONArray savedHomes = (JSONArray) JSON.toJSON(homes);
        for (int i = 0; i < savedHomes.size(); i++) {
            savedHomes.getJSONObject(i).remove("deviceList");
        }
        state.put("homes", savedHomes);
        state.put("devices", new ArrayList<>(devices.values()));
        state.put("log", log);
        state.put("nearby", nearby);
        state.put("tokens", tokens);
        state.put("pushEnabled", pushEnabled);
        state.put("nextId", nextId);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), JSON.toJSONString(state, SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("TuyaCloud", "cannot write " + file, e);
        }
    }

    static synchronized long newId() {
        return nextId++;
    }

    static User user(String countryCode, String username) {
        for (User user : users) {
            if (user.getUsername().equals(username) && user.getCountryCode().equals(countryCode)) {
                return user;
            }
        }
        return null;
    }

    static HomeBean home(long homeId) {
        for (HomeBean home : homes) {
            if (home.getHomeId() == homeId) {
                List<DeviceBean> list = new ArrayList<>();
                for (DeviceBean device : devices.values()) {
                    if (device.getHomeId() == homeId) {
                        list.add(device);
                    }
                }
                home.setDeviceList(list);
                return home;
            }
        }
        return null;
    }

    static void record(String devId, Map<String, Object> dps) {
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            JSONObject entry = new JSONObject(true);
            entry.put("devId", devId);
            entry.put("dpId", dp.getKey());
            entry.put("value", dp.getValue());
            entry.put("timeStamp", System.currentTimeMillis());
            log.add(entry);
        }
    }

    static <T> List<T> listeners(Map<String, List<T>> all, String devId) {
        synchronized (all) {
            return all.computeIfAbsent(devId, id -> new CopyOnWriteArrayList<>());
        }
    }
}
