package com.brarato;

import android.app.Activity;
import android.app.Application;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.brarato.navigation.Nav;
import com.brarato.navigation.NavRedirectProcessor;
import com.brarato.uni.module.TuyaModule;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * The app: starts the home SDK, the mini-program SDK with the app's uni module, mPaaS and the
 * navigation's preprocessor, before any screen loads.
 */
public class BaseApplication extends Application {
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
    }
}
