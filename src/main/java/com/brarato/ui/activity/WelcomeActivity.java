/*
 * Splash screen that opens the embedded uni mini program at its splash page and then acts as the
 * native side of that mini program's events. One event callback reads a msg map from each payload
 * and acts on the event name. The events cover logger user setup, analytics event upload, phone
 * and password login, and multi-mode device activation into the current home. Login and activation
 * results go back to the mini program through the event's JS callback. The activity registers
 * itself with BaseApplication and shares one static multi-mode activator across instances.
 */
package com.brarato.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.mpaas.mas.adapter.api.MPDiagnose;
import com.mpaas.mas.adapter.api.MPLogger;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IMultiModeActivator;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.brarato.BaseApplication;
import com.brarato.base.R;
import com.brarato.base.resource.resource.HomeModel;
import com.brarato.base.ui.BaseActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {

    /**
     * Holds this instance so it can be handed to BaseApplication in onCreate.
     */
    private WelcomeActivity welcomeActivity;
     private static final String TAG = "TuyaModel";
    /**
     * Static, so logger user setup runs for the first MPLoggerInit event only, even across later
     * instances of this activity; nothing here resets it.
     */
    private static boolean login =  false;

    /**
     * Created once when the class loads and reused by every activation request.
     */
    private static IMultiModeActivator mMultiModeActivator = TuyaHomeSdk.getActivator().newMultiModeActivator();
    /**
     * Bean of the activation in progress. It is cleared when the activator reports success or
     * failure, while each request's callbacks keep their own reference in activatorBean.
     */
    MultiModeActivatorBean multiModeActivatorBean ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        welcomeActivity =  this;
        BaseApplication.getInstance().setWelcomeActivity(welcomeActivity);
        setBarColor(R.color.titlebar_welcome,false);
        setContentView(com.zhengtianpet.android.R.layout.activity_welcome);

        // A failure to open the mini program is only printed; the event callback below is still
        // installed.
        try {
           //加载小程序（加载第一个页面）
           UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();

           // The mini program opens at this page, with an empty JSON object under the arguments
           // key.
           uniMPOpenConfiguration.path = "pages/spash/spash";
           JSONObject jsonObject =new JSONObject();

           uniMPOpenConfiguration.arguments.put("arguments",jsonObject);
           DCUniMPSDK.getInstance().openUniMP(this,"__UNI__B69A403",uniMPOpenConfiguration);


        }catch (Exception e){
            e.printStackTrace();
        }

        /*
        * 和小程序通信
        * */
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {


            // Every event from the mini program arrives here. The name is checked by separate if
            // blocks, so an unknown name does nothing.
            @Override
            public void onUniMPEventReceive(String event,String eventName, Object o, DCUniMPJSCallback dcUniMPJSCallback) {

                // 接收小程序发送过来的消息

                Log.d(TAG,"onUniMPEventReceive    event###s"+event +";s1####" +eventName );


                // The payload is expected as a map holding a nested msg map. A payload of another
                // shape is logged, and map stays null.
                Map map = null;
                try {
                    Map params = (Map) o;
                    map = (Map) params.get("msg");
                }catch (Exception e){
                    Log.d(TAG,e.toString());
                    e.printStackTrace();
                }



                if("MPLoggerInit".endsWith(eventName) && !login){
                    // 用户登录初始化
                    String userId = (String) map.get("userId");

                    // Set before the logger calls, so later MPLoggerInit events are skipped even
                    // if those calls throw.
                    login = true;

                    try {
                        MPLogger.setUserId(userId);
                        MPDiagnose.initSyncChannel(BaseApplication.getInstance().getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
                if("MPLoggerEvent".equals(eventName)) {
                    //事件上报
                    String reportedEvent = (String) map.get("event");
                    String pid = (String) map.get("pid");

                    try {
                        // A non-empty pid is sent as the event's only parameter; otherwise the
                        // event is logged without parameters. uploadAll then sends the pending
                        // records right away.
                        if(pid != null && !pid.isEmpty()){
                            Map<String, String> maps = new HashMap<String, String>();
                            maps.put("pid", pid);
                            MPLogger.event(reportedEvent,  maps);
                        }else{
                            MPLogger.event(reportedEvent);
                        }
                        MPLogger.uploadAll();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }



                if("loginTuya".equals(eventName)) {
                    //涂鸦登录
                    String loginByPhone = (String)map.get("loginByPhone");
                    String phoneNumber = (String) map.get("phoneNumber");
                    String password = (String) map.get("password");

                    // Replies to the mini program with the plain string success or error; the
                    // error code and message are not passed on.
                    TuyaHomeSdk.getUserInstance().loginWithPhonePassword(loginByPhone, phoneNumber, password, new ILoginCallback() {
                        @Override
                        public void onSuccess(User user) {
                            dcUniMPJSCallback.invoke("success");
                        }

                        @Override
                        public void onError(String code, String error) {
                            dcUniMPJSCallback.invoke("error");
                        }
                    });

                }

                if("regestTUYA".equals(eventName)){
                    //设备注册
                    int deviceType = Integer.parseInt((String)map.get("deviceType"));
                    String uuid = (String)map.get("uuid");
                    String address = (String)map.get("address");
                    String mac = (String)map.get("mac");
                    String ssid = (String)map.get("ssid");
                    String password = (String)map.get("password");
                    String productId = (String)map.get("productId");

                    // The device is activated into the home currently selected in HomeModel.
                    long currentHome = HomeModel.getCurrentHome(BaseApplication.getInstance().getBaseContext());


                    multiModeActivatorBean = new MultiModeActivatorBean();
                    multiModeActivatorBean.deviceType = deviceType;
                    multiModeActivatorBean.uuid = uuid;
                    multiModeActivatorBean.address = address;
                    multiModeActivatorBean.mac = mac;
                    multiModeActivatorBean.ssid = ssid;
                    multiModeActivatorBean.pwd = password;
                    multiModeActivatorBean.homeId = currentHome;
                    // 配网超时时间，单位毫秒，这里设置 2 分钟
                    multiModeActivatorBean.timeout = 120 * 1000L;
                    Log.d(TAG,"multiModeActivatorBean#####uuid=" + multiModeActivatorBean.uuid);
                    // This final local lets the token callback use this request's bean even if a
                    // later event replaces multiModeActivatorBean.
                    final MultiModeActivatorBean activatorBean = multiModeActivatorBean;

                    // Activation first needs a token for the home. Only after the token arrives is
                    // it written into the bean and the shared activator started.
                    TuyaHomeSdk.getActivatorInstance().getActivatorToken(currentHome, new ITuyaActivatorGetToken() {
                        // 回调返回成功
                        @Override
                        public void onSuccess(String token) {
                            // 获取到配网 TOKEN ，进行配网
                            Log.d(TAG, "getToken success");
                            activatorBean.token = token;
                            Log.d(TAG, "startActivator uuid=" + activatorBean.uuid);
                            Log.d(TAG, mMultiModeActivator.toString());
                            mMultiModeActivator.startActivator(activatorBean, new IMultiModeActivatorListener() {
                                @Override
                                public void onSuccess(DeviceBean deviceBean) {
                                    // Success is reported only for a non-null device; a null
                                    // device sends no reply to the mini program.
                                    if (deviceBean != null) {
                                        // 配网成功
                                        Log.i(TAG,"onSuccess");
                                        dcUniMPJSCallback.invoke("success");
                                    }
                                    multiModeActivatorBean =  null;
                                }

                                @Override
                                public void onFailure(int code, String msg, Object handle) {
                                    // 配网失败
                                    Log.i(TAG,"onFailure；code#####"+ code +"；msg####"+msg);
                                    // On failure the mini program receives the SDK's message text,
                                    // not the code.
                                    dcUniMPJSCallback.invoke(msg);
                                    multiModeActivatorBean =  null;
                                }
                            });

                        }
                        // 回调返回失败
                        @Override
                        public void onFailure(String s, String msg) {
                            Log.e(TAG, "getToken failed:" +msg);
                            // A token failure also reaches the mini program as message text only,
                            // and the activator is never started.
                            dcUniMPJSCallback.invoke(msg);
                        }
                    });
                }



            }
        });

    }




}
