/*
 * Stand-in for the Tuya home SDK, whose cloud, devices and sign-in service are not here: each
 * call is answered at once from the state that TuyaCloud keeps, with the callbacks the app gives.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.sdk.api.ITuyaDevice;

public class TuyaHomeSdk {
    public static void init(Application application) {
        TuyaCloud.load(application);
    }

    public static TuyaUser getUserInstance() {
        return new TuyaUser();
    }

    public static TuyaHomeManager getHomeManagerInstance() {
        return new TuyaHomeManager();
    }

    public static TuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDevice(devId);
    }

    public static TuyaData getDataInstance() {
        return new TuyaData();
    }

    public static TuyaRequest getRequestInstance() {
        return new TuyaRequest();
    }

    public static TuyaBle getBleOperator() {
        return TuyaBle.INSTANCE;
    }

    public static TuyaBle getBleManager() {
        return TuyaBle.INSTANCE;
    }

    public static TuyaActivator getActivatorInstance() {
        return new TuyaActivator();
    }

    public static TuyaActivator getActivator() {
        return new TuyaActivator();
    }

    public static TuyaPush getPushInstance() {
        return new TuyaPush();
    }

    public static TuyaSigMesh newSigMeshDeviceInstance(String meshId) {
        return new TuyaSigMesh();
    }

    public static TuyaSigMesh getTuyaSigMeshClient() {
        return new TuyaSigMesh();
    }

    public static TuyaSigMesh getSigMeshInstance() {
        return new TuyaSigMesh();
    }
}
