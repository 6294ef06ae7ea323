/*
 * Bridges a Tuya smart-home SDK and a few Android services to a uni-app JavaScript layer. Most
 * methods read their arguments from the options JSONObject, call the SDK or a system service, and
 * answer through the UniJSCallback with invokeAndKeepAlive, so one callback can fire more than
 * once. Replies are usually the string "success", the SDK's error message, or JSON made by
 * serializing SDK beans with fastjson. The current home id is shared state held in HomeModel:
 * getHomeList seeds it with the first home when it is 0, setCurrentHome replaces it, and
 * removeHome clears it. getCurrentHome and getDeviceList read it, so they depend on one of those
 * writers having run first.
 */
package com.brarato.uni.module;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.mpaas.mas.adapter.api.MPDiagnose;
import com.mpaas.mas.adapter.api.MPLogger;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.brarato.BaseApplication;
import com.brarato.base.resource.resource.HomeModel;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaModule extends UniModule {
    /**
     * Log tag used by getHomeList and by the BLE scan callbacks.
     */
    private String TAG = "TuyaModule";

    /**
     * Reports the SDK's cached login flag as "success" or "error". No network call is made and
     * options are ignored.
     */
    @UniJSMethod(uiThread = true)
    public void isLogin(JSONObject options, UniJSCallback callback) {
        if (TuyaHomeSdk.getUserInstance().isLogin()){
            if (callback != null) {
                callback.invokeAndKeepAlive("success");
            }
        }else{
            if (callback != null) {
                callback.invokeAndKeepAlive("error");
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void loginTuya(JSONObject options, UniJSCallback callback) {
        // Each option is cast to String, so a missing key passes null to the SDK, and a non-String
        // value throws ClassCastException before the login starts. The three values go to the SDK
        // in the order read.
        String loginByPhone = (String) options.get("loginByPhone");
        String phoneNumber = (String) options.get("phoneNumber");
        String password = (String) options.get("password");
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword(loginByPhone, phoneNumber, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                if (callback != null) {
                    // "success" is sent before QuinoxlessFramework.init runs. Any exception from
                    // init is printed and swallowed, so JavaScript still sees success. Because
                    // init sits inside the null check, it runs only when a callback was supplied.
                    callback.invokeAndKeepAlive("success");
                    try {
                        QuinoxlessFramework.init();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    // Only the message text is forwarded and the code is dropped, so callers tell
                    // failure from success by the string alone.
                    callback.invokeAndKeepAlive(error);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void logoutTuya(JSONObject options, UniJSCallback callback) {
        // Logs the user out through the SDK. It does not touch the stored current home in
        // HomeModel.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void setCurrentHome(JSONObject options, UniJSCallback callback) {
        // The home id arrives as a string. parseLong throws NumberFormatException for non-numeric
        // text.
        long homeId = Long.parseLong((String) options.get("value"));
        // Fetches the user's homes and stores the id only if it belongs to one of them. For
        // example, value "42" with homes 17 and 42 stores 42 and replies "success"; with only home
        // 17 it replies "home not found" and leaves the stored id unchanged.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // The scan returns at the first match, so the callback fires once per reply. An
                // empty list falls through to "home not found".
                for ( HomeBean homeBean : homeBeans){
                    if (homeId  == homeBean.getHomeId()) {
                        // The base context of BaseApplication is used here and by every reader of
                        // the current home in this class, so they all see the same stored value.
                        HomeModel.INSTANCE.setCurrentHome(BaseApplication.getInstance().getBaseContext(), homeBean.getHomeId());
                        if (callback != null) {
                            callback.invokeAndKeepAlive("success");
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.invokeAndKeepAlive("home not found");
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void getHomeList(JSONObject options, UniJSCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // A stored id of 0 means no home has been chosen. In that case, and only when the
                // list is non-empty, the first home becomes current. A non-zero id is kept even if
                // it no longer appears in the list.
                long currentHome = HomeModel.getCurrentHome(BaseApplication.getInstance().getBaseContext());
                if (currentHome == 0 && homeBeans.size() > 0) {
                    HomeModel.INSTANCE.setCurrentHome(BaseApplication.getInstance().getBaseContext(), homeBeans.get(0).getHomeId());
                }
                // Serializing to text and parsing back turns the SDK beans into a JSONArray of
                // JSONObjects, which the uni bridge can pass to JavaScript.
                JSONArray homeList = JSONArray.parseArray(JSON.toJSONString(homeBeans));
                Log.d(TAG, "homeList###" + homeList);
                if (callback != null) {
                    callback.invokeAndKeepAlive(homeList);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void getCurrentHome(JSONObject options, UniJSCallback callback) {
        // When no home was ever stored this is 0, and that 0 is still sent to queryHomeInfo.
        long currentHome = HomeModel.getCurrentHome(BaseApplication.getInstance().getBaseContext());
        TuyaHomeSdk.getHomeManagerInstance().queryHomeInfo(currentHome, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (callback != null) {
                    // Only the home's name is returned, not its id or other fields.
                    callback.invokeAndKeepAlive(bean.getName());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    // Unlike most methods here, the error path forwards the error code rather than
                    // the message.
                    callback.invokeAndKeepAlive(errorCode);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void removeHome(JSONObject options, UniJSCallback callback) {
        // An Integer or a Long under "homeId" is read as a long. A String throws
        // ClassCastException before any SDK call.
        long homeId = ((Number) options.get("homeId")).longValue();
        // A home instance is built just for this id, and dismissHome deletes the home on the
        // server side of the SDK.
        TuyaHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }

            @Override
            public void onSuccess() {
                // The stored current-home state is cleared only after the SDK confirms the
                // dismissal, and only when the removed home was the current one.
                if (HomeModel.getCurrentHome(BaseApplication.getInstance().getBaseContext()) == homeId) {
                    HomeModel.INSTANCE.clear(BaseApplication.getInstance().getBaseContext());
                }
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void addHome(JSONObject options, UniJSCallback callback) {
        String homeName = (String) options.get("homeName");
        String geoName = (String) options.get("geoName");
        // The home is created from homeName and geoName plus two fixed numeric arguments and an
        // empty room list, whatever the caller sends. The new bean is not returned, and it is not
        // made the current home.
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName, 120.52, 30.4, geoName, new ArrayList<String>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(final HomeBean bean) {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void sendVCode(JSONObject options, UniJSCallback callback) {
        String phoneNumber = (String) options.get("phoneNumber");
        String countryCode = (String) options.get("countryCode");
        // Identical to sendPWVCode except for the type argument. The second argument is always an
        // empty string.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
                phoneNumber,
                "",
                countryCode,
                1 /**here is register 1 / 3 is change password */,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.invokeAndKeepAlive(error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.invokeAndKeepAlive("success");
                        }
                    }
                });
    }

    @UniJSMethod(uiThread = true)
    public void userRegest(JSONObject options, UniJSCallback callback) {
        String countryCode = (String) options.get("countryCode");
        String phoneNumber = (String) options.get("phoneNumber");
        String password = (String) options.get("password");
        String vCode = (String) options.get("vCode");
        // Registration needs the code delivered by the type-1 request from sendVCode, passed in
        // here as vCode.
        TuyaHomeSdk.getUserInstance().registerAccountWithPhone(
                countryCode,
                phoneNumber,
                password,
                vCode, new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                        if (callback != null) {
                            callback.invokeAndKeepAlive("success");
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.invokeAndKeepAlive(error);
                        }
                    }
                }
        );
    }

    @UniJSMethod(uiThread = true)
    public void sendPWVCode(JSONObject options, UniJSCallback callback) {
        String phoneNumber = (String) options.get("phoneNumber");
        String countryCode = (String) options.get("countryCode");
        // Sends the code that resetPassword later consumes.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
                phoneNumber,
                "",
                countryCode,
                3 /**here is register 1 / 3 is change password */,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.invokeAndKeepAlive(error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.invokeAndKeepAlive("success");
                        }
                    }
                });
    }

    @UniJSMethod(uiThread = true)
    public void resetPassword(JSONObject options, UniJSCallback callback) {
        String phoneNumber = (String) options.get("phoneNumber");
        String countryCode = (String) options.get("countryCode");
        String password = (String) options.get("password");
        String vCode = (String) options.get("vCode");
        // The SDK takes the verification code before the password, so the locals are passed in a
        // different order from the one in which they were read.
        TuyaHomeSdk.getUserInstance().resetPhonePassword(
                countryCode,
                phoneNumber,
                vCode,
                password,
                new IResetPasswordCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.invokeAndKeepAlive("success");
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.invokeAndKeepAlive(error);
                        }
                    }
                });
    }

    @UniJSMethod(uiThread = true)
    public void getDeviceList(JSONObject options, UniJSCallback callback) {
        // The device list is read from the stored current home.
        long currentHome = HomeModel.getCurrentHome(BaseApplication.getInstance().getBaseContext());
        // With no current home the method returns without invoking the callback, so the JavaScript
        // side gets no reply at all.
        if (currentHome == 0) return;
        TuyaHomeSdk.newHomeInstance(currentHome).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(final HomeBean bean) {
                // The bean's device list is converted with the same fastjson round trip as the
                // home list.
                JSONArray deviceList = JSONArray.parseArray(JSON.toJSONString(bean.getDeviceList()));
                if (callback != null) {
                    callback.invokeAndKeepAlive(deviceList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(errorMsg);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void removeDevice(JSONObject options, UniJSCallback callback) {
        // deviceId is cast to String inline and handed straight to a new device instance.
        TuyaHomeSdk.newDeviceInstance((String) options.get("deviceId")).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void getAsyncStatus(JSONObject options, UniJSCallback callback) {
        String deviceId = (String) options.get("deviceId");
        String DPID = (String) options.get("DPID");
        // The value comes from the SDK's local device cache, not from a network query. It is
        // returned as whatever type the dps map holds, and a DPID absent from the map yields null.
        Object o = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId).getDps().get(DPID);
        if (callback != null) {
            callback.invokeAndKeepAlive(o);
        }
    }

    @UniJSMethod(uiThread = true)
    public void publishDpsBoolean(JSONObject options, UniJSCallback callback) {
        String deviceId = (String) options.get("deviceId");
        String DPID = (String) options.get("DPID");
        // The (int) cast unboxes an Integer; a Long, String or missing value throws before
        // anything is published.
        int value = (int) options.get("value");
        ITuyaDevice mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        Map<String, Object> dps = new HashMap<>();
        // Only 1 maps to true and every other number maps to false. For example, DPID "20" with
        // value 0 publishes {"20":false}.
        dps.put(DPID, value == 1 ? true : false);
        // Data points are sent as a JSON object text keyed by DPID, built with fastjson from the
        // one-entry map.
        mDevice.publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void publishDpsString(JSONObject options, UniJSCallback callback) {
        String deviceId = (String) options.get("deviceId");
        String DPID = (String) options.get("DPID");
        // The string is published unchanged as the DPID's value.
        String value = (String) options.get("value");
        ITuyaDevice mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        Map<String, Object> dps = new HashMap<>();
        dps.put(DPID, value);
        mDevice.publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void publishDpsNumber(JSONObject options, UniJSCallback callback) {
        String deviceId = (String) options.get("deviceId");
        String DPID = (String) options.get("DPID");
        int value = (int) options.get("value");
        ITuyaDevice mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        Map<String, Object> dps = new HashMap<>();
        // The int is widened to long before serialization. For example, value 25 on DPID "22"
        // produces {"22":25}.
        dps.put(DPID, (long) value);
        mDevice.publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void requestAllLog(JSONObject options, UniJSCallback callback) {
        String devId = (String) options.get("devId");
        String dpIds = (String) options.get("dpIds");
        // limit must arrive as an Integer. startTime and endTime must arrive as Long, so a
        // timestamp small enough for fastjson to parse as an Integer throws ClassCastException at
        // the (long) cast.
        int limit = (int) options.get("limit");
        long startTime = (long) options.get("startTime");
        long endTime = (long) options.get("endTime");
        String sortType = (String) options.get("sortType");
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("dpIds", dpIds);
        // The offset is fixed at 0, so each call fetches only the first page of at most limit
        // entries.
        params.put("offset", 0);
        params.put("limit", limit);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("sortType", sortType);
        // Calls a named cloud API at version "1.0" with the assembled map and asks for the raw
        // response as a String.
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", params, String.class, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // The response text is forwarded unparsed, so the JavaScript side must parse
                    // it itself.
                    callback.invokeAndKeepAlive(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(errorMessage);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void getUserInfo(JSONObject options, UniJSCallback callback) {
        // A missing user and a user without a username both lead to the "error" reply.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String username = user != null ? user.getUsername() : null;
        if(callback != null&&username!=null){
            callback.invokeAndKeepAlive(username);
            try {
                // The mPaaS user id and diagnose channel are set up only after a username was sent
                // and a callback exists. Failures are printed and do not change the reply already
                // sent.
                MPLogger.setUserId(username);
                MPDiagnose.initSyncChannel(BaseApplication.getInstance().getApplicationContext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            if (callback != null) {
                callback.invokeAndKeepAlive("error");
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void getAsyncDPID_Boolean(JSONObject options, UniJSCallback callback) {
        String deviceId = (String) options.get("deviceId");
        String DPID = (String) options.get("DPID");
        // Unboxing to boolean throws NullPointerException when the DPID is absent, and
        // ClassCastException when the stored value is not a Boolean. Either way no callback is
        // made.
        boolean o = (Boolean) TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId).getDps().get(DPID);
        if (callback != null) {
            // The result is wrapped as {"code":"success","result":true|false}, the same shape
            // getSyncDPID_Boolean returns.
            JSONObject data = new JSONObject();
            data.put("code", "success");
            data.put("result", o);
            callback.invokeAndKeepAlive(data);
        }
    }

    /**
     * Synchronous variant that runs off the UI thread and returns the wrapper object directly
     * instead of using a callback. It fails on absent or non-Boolean values in the same way as the
     * asynchronous method.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject getSyncDPID_Boolean(JSONObject options) {
        String deviceId = (String) options.get("deviceId");
        String DPID = (String) options.get("DPID");
        boolean o = (Boolean) TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId).getDps().get(DPID);
        JSONObject data = new JSONObject();
        data.put("code", "success");
        data.put("result", o);
        return data;
    }

    @UniJSMethod(uiThread = true)
    public void startBLEListening(JSONObject options, UniJSCallback callback) {
        // The scan stops by itself after 60000 ms unless stopBLEListening ends it sooner, and only
        // the SINGLE scan type is requested.
        LeScanSetting settings = new LeScanSetting.Builder()
                .setTimeout(60000)
                .addScanType(ScanType.SINGLE)
                .build();
        TuyaHomeSdk.getBleOperator().startLeScan(settings, new TyBleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean scanDeviceBean) {
                Log.d(TAG, scanDeviceBean.toString());
                // This product lookup runs asynchronously and only logs its outcome. Its result is
                // never sent to JavaScript, and it is not awaited before the scan bean is
                // forwarded.
                TuyaHomeSdk.getActivatorInstance().getActivatorDeviceInfo(scanDeviceBean.getProductId(), scanDeviceBean.getUuid(), scanDeviceBean.getMac(), new ITuyaDataCallback<ConfigProductInfoBean>() {
                    @Override
                    public void onSuccess(ConfigProductInfoBean result) {
                        Log.d(TAG, "getDeviceInfo:" + result.getName());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.d(TAG, "getDeviceInfoError:" + errorMessage);
                    }
                });
                if (callback != null) {
                    // JSONArray.parse is fastjson's static JSON.parse, so for a bean it yields a
                    // JSONObject rather than an array.
                    callback.invokeAndKeepAlive(JSONArray.parse(JSON.toJSONString(scanDeviceBean)));
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void stopBLEListening(JSONObject options, UniJSCallback callback) {
        // Ends the scan started by startBLEListening and replies "success" without waiting for
        // confirmation.
        TuyaHomeSdk.getBleOperator().stopLeScan();
        if (callback != null) {
            callback.invokeAndKeepAlive("success");
        }
    }

    @UniJSMethod(uiThread = true)
    public void removeAnAccount(JSONObject options, UniJSCallback callback) {
        // Asks the SDK to cancel the logged-in account. The stored current home is left as it is.
        TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void regestTUYA(JSONObject options, UniJSCallback callback) {
        // Replies "success" at once without calling the SDK.
        if (callback != null) {
            callback.invokeAndKeepAlive("success");
        }
    }

    @UniJSMethod(uiThread = true)
    public void getSSIDName(JSONObject options, UniJSCallback callback) {
        WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getBaseContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();

        // Android wraps a valid SSID in double quotes and returns a placeholder when location
        // access is missing, and this string is forwarded unchanged.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = null;
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        if (callback != null) {
            callback.invokeAndKeepAlive(ssid);
        }
    }

    @UniJSMethod(uiThread = true)
    public void wifiModel(JSONObject options, UniJSCallback callback) {
        WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getBaseContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo reports the frequency in MHz, and only the first decimal digit is kept. For
        // example, 2437 gives "2437", whose first character '2' yields 2, and 5180 yields 5.
        int firstDigit = Character.getNumericValue(String.valueOf(wifiInfo.getFrequency()).charAt(0));
//        2表示2.4GHz
//        5表示5GHz
        if (callback != null) {
            callback.invokeAndKeepAlive(firstDigit);
        }
    }

    @UniJSMethod(uiThread = true)
    public void checkBluetoothState(JSONObject options, UniJSCallback callback) {
        // getDefaultAdapter returns null on devices without Bluetooth. In that case neither reply
        // is sent.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                if (callback != null) {
                    callback.invokeAndKeepAlive("error");
                }
            } else {
                if (callback != null) {
                    callback.invokeAndKeepAlive("success");
                }
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void checkGrantedPermission(JSONObject options, UniJSCallback callback) {
        // Only fine location is checked, so "success" says nothing about the Bluetooth or other
        // permissions.
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.invokeAndKeepAlive("success");
            }
        } else {
            if (callback != null) {
                callback.invokeAndKeepAlive("error");
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void authGrantedPermission(JSONObject options, UniJSCallback callback) {
        // Opens the system page for this app's settings so the user can grant permissions by hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", BaseApplication.getInstance().getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK is needed because the activity is started from the application object, not from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            // If the details page cannot be started, the general application settings page is
            // tried with the same data and flags. A second failure propagates to the caller.
            intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
            BaseApplication.getInstance().startActivity(intent);
        }
        // "success" only means a settings page was opened, not that any permission was granted.
        if (callback != null) {
            callback.invokeAndKeepAlive("success");
        }
    }

    @UniJSMethod(uiThread = true)
    public void mPlogger(JSONObject options, UniJSCallback callback) {
        String event = (String) options.get("event");
        String pid = (String) options.get("pid");
        try{
            // A missing pid makes isEmpty throw NullPointerException. The catch below prints it,
            // so no event is logged in that case.
            if (!pid.isEmpty()){
                Map<String, String> args = new HashMap<>();
                args.put("pid", pid);
                MPLogger.event(event, args);
            }else{
                MPLogger.event(event);
            }
            // Every event triggers an immediate upload of all buffered logs. The callback is never
            // invoked by this method.
            MPLogger.uploadAll();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @UniJSMethod(uiThread = true)
    public void toHome(JSONObject options, UniJSCallback callback) {
        // Launches the system home screen, which sends this app to the background. No callback
        // reply is made.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    @UniJSMethod(uiThread = true)
    public void getPushStatus(JSONObject options, UniJSCallback callback) {
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {

            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                // A null status bean yields an empty string, which the caller receives in place of
                // the push flag.
                String isPushEnable = "";
                if(pushStatusBean != null) {
                    isPushEnable = pushStatusBean.getIsPushEnable();
                    Log.i("###setPush###",pushStatusBean.getIsPushEnable());
                }

                if (callback != null) {
                    callback.invokeAndKeepAlive(isPushEnable);
                }
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void setPushStatus(JSONObject options, UniJSCallback callback) {
        Log.i("###setPushStatus###","#begin#"+options);
        // pushEnable must arrive as a Boolean; any other type throws ClassCastException before the
        // SDK call.
        Boolean pushEnable = (Boolean) options.get("pushEnable");
        TuyaHomeSdk.getPushInstance().setPushStatus(pushEnable,new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Log.i("###setPushStatus###","#result#"+result);
                // The callback fires only when the SDK reports true. A false result or an error
                // sends no reply, and the error is only logged.
                if (callback != null && result) {
                    callback.invokeAndKeepAlive("success");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage){
                Log.i("###setPushStatus", errorCode + "#" + errorMessage);
            }
        });
    }
}
