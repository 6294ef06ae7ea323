package com.brarato;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.brarato.navigation.Nav;
import com.brarato.navigation.NavRedirectProcessor;
import com.brarato.uni.module.TuyaModule;
import com.melmeno.hybrid.EmasHybrid;
import com.tencent.tmf.base.api.InitCallback;
import com.tencent.tmf.base.api.TMFBaseConfig;
import com.tencent.tmf.hybrid.TMFHybridManager;
import com.tencent.tmf.keyboard.api.KeyboardConfigApi;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.api.entitiy.ProtocolType;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import color.TmfBaseInitializer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * The app: starts the home SDK, the mini-program SDK with the app's uni module, mPaaS and the
 * navigation's preprocessor, then the SDK parts it carries in the order they need each other:
 * the base layer from the shipped config, offline packages, the safe keyboard, the hybrid
 * container and the hybrid host. A part whose start fails is logged and the app goes on.
 */
public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";
    private static BaseApplication instance;
    private Activity welcomeActivity;

    public static BaseApplication getInstance() {
        return instance;
    }

    public void setWelcomeActivity(Activity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TuyaHomeSdk.init(this);
        DCUniMPSDK.getInstance().registerUniModule("TuyaModule", TuyaModule.class);
        QuinoxlessFramework.setup(this);
        Nav.registerPreprocessor(new NavRedirectProcessor());
        TmfBaseInitializer.init(this, new TMFBaseConfig().setConfigAssetName("tmf_config.json"), new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(String message) {
                Log.w(TAG, "base layer: " + message);
            }
        });
        start("offline packages", () -> OfflineManager.init(this, ProtocolType.PROTOCOL_TYPE_CONCH));
        start("safe keyboard", () -> KeyboardConfigApi.init(this));
        start("hybrid container", () -> TMFHybridManager.getInstance().init(this));
        start("hybrid host", () -> EmasHybrid.getInstance().setZcacheEnable(true).init(this));
    }

    private static void start(String part, Runnable init) {
        try {
            init.run();
        } catch (RuntimeException e) {
            Log.w(TAG, part + " did not start", e);
        }
    }
}
