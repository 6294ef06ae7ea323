/*
 * Registers the built-in JS API classes with the TMFWebManager singleton in one static pass. Each
 * call hands addJsApi a class, not an instance, so the manager decides when and how each API
 * object is made. To add a built-in API, add its class and import here; an API whose constructor
 * needs arguments must be registered by the code that can supply them.
 */
package com.tencent.tmf.webview.impl.jsapi.init;

import com.tencent.tmf.webview.api.TMFWebManager;
import com.tencent.tmf.webview.impl.jsapi.actionSheet;
import com.tencent.tmf.webview.impl.jsapi.alert;
import com.tencent.tmf.webview.impl.jsapi.closeContainer;
import com.tencent.tmf.webview.impl.jsapi.closeContainers;
import com.tencent.tmf.webview.impl.jsapi.closeSafeKeyboard;
import com.tencent.tmf.webview.impl.jsapi.confirm;
import com.tencent.tmf.webview.impl.jsapi.getBuild;
import com.tencent.tmf.webview.impl.jsapi.getContainerStack;
import com.tencent.tmf.webview.impl.jsapi.getLocation;
import com.tencent.tmf.webview.impl.jsapi.getNetworkType;
import com.tencent.tmf.webview.impl.jsapi.getSharedStorage;
import com.tencent.tmf.webview.impl.jsapi.getVersion;
import com.tencent.tmf.webview.impl.jsapi.hideLoading;
import com.tencent.tmf.webview.impl.jsapi.hideOptionMenu;
import com.tencent.tmf.webview.impl.jsapi.isAppInstalled;
import com.tencent.tmf.webview.impl.jsapi.openApp;
import com.tencent.tmf.webview.impl.jsapi.openLocation;
import com.tencent.tmf.webview.impl.jsapi.removeSharedStorage;
import com.tencent.tmf.webview.impl.jsapi.reportEvent;
import com.tencent.tmf.webview.impl.jsapi.scan;
import com.tencent.tmf.webview.impl.jsapi.sendShark;
import com.tencent.tmf.webview.impl.jsapi.sendSharkForm;
import com.tencent.tmf.webview.impl.jsapi.sendSharkJson;
import com.tencent.tmf.webview.impl.jsapi.setCustomUserInfo;
import com.tencent.tmf.webview.impl.jsapi.setPageInfo;
import com.tencent.tmf.webview.impl.jsapi.setSharedStorage;
import com.tencent.tmf.webview.impl.jsapi.setTitle;
import com.tencent.tmf.webview.impl.jsapi.shareApp;
import com.tencent.tmf.webview.impl.jsapi.showLoading;
import com.tencent.tmf.webview.impl.jsapi.showOptionMenu;
import com.tencent.tmf.webview.impl.jsapi.showToast;
import com.tencent.tmf.webview.impl.jsapi.snapshot;
import com.tencent.tmf.webview.impl.jsapi.traceBeginPage;
import com.tencent.tmf.webview.impl.jsapi.updateShareData;

/**
 * Registers the JS APIs that every container gets, those built without arguments. TMFWebManager
 * calls init by reflection when it starts. The safe keyboard's APIs that take arguments are added
 * by the container that has them (addJsApi).
 */
public class JsApiInit {

    /**
     * Needs TMFWebManager.getInstance to be usable when called. Calling init a second time passes
     * every class to addJsApi again, and what a repeated class does depends on addJsApi.
     */
    public static void init() {
        TMFWebManager manager = TMFWebManager.getInstance();
        // Classes are registered in the order listed. Nothing in this method depends on that
        // order, so lines can be moved or grouped freely.
        manager.addJsApi(alert.class);
        manager.addJsApi(confirm.class);
        manager.addJsApi(showToast.class);
        manager.addJsApi(showLoading.class);
        manager.addJsApi(hideLoading.class);
        manager.addJsApi(actionSheet.class);
        manager.addJsApi(setSharedStorage.class);
        manager.addJsApi(getSharedStorage.class);
        manager.addJsApi(removeSharedStorage.class);
        manager.addJsApi(closeContainer.class);
        manager.addJsApi(closeContainers.class);
        manager.addJsApi(getContainerStack.class);
        manager.addJsApi(getVersion.class);
        manager.addJsApi(getBuild.class);
        manager.addJsApi(getNetworkType.class);
        manager.addJsApi(isAppInstalled.class);
        manager.addJsApi(openApp.class);
        manager.addJsApi(getLocation.class);
        manager.addJsApi(openLocation.class);
        manager.addJsApi(shareApp.class);
        manager.addJsApi(updateShareData.class);
        manager.addJsApi(sendShark.class);
        manager.addJsApi(sendSharkJson.class);
        manager.addJsApi(sendSharkForm.class);
        manager.addJsApi(snapshot.class);
        manager.addJsApi(scan.class);
        manager.addJsApi(reportEvent.class);
        manager.addJsApi(traceBeginPage.class);
        manager.addJsApi(setCustomUserInfo.class);
        manager.addJsApi(setPageInfo.class);
        manager.addJsApi(setTitle.class);
        manager.addJsApi(showOptionMenu.class);
        manager.addJsApi(hideOptionMenu.class);
        // closeSafeKeyboard is registered here because it needs no arguments, unlike the other
        // safe-keyboard APIs.
        manager.addJsApi(closeSafeKeyboard.class);
    }
}
