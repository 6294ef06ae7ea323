/*
 * Exposes the sync long-link service as static methods that each forward to the
 * LongLinkSyncService singleton, apart from setup, which initialises the logging framework for the
 * application. Lifecycle, business-callback, connection-listener and user-info calls share that
 * single service instance. updateUserInfo depends on logging state, because it reads the user id
 * from LoggerFactory's log context.
 */
package com.mpaas.mss.adapter.api;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.rome.longlinkservice.ConnectionListener;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public class MPSync {
    public static void initialize(Context context) {
        LongLinkSyncService.getInstance().initialize(context);
    }

    public static void setup(Application application) {
        LoggerFactory.initQuinoxless(application);
    }

    public static void appToForeground() {
        LongLinkSyncService.getInstance().appToForeground();
    }

    public static void appToBackground() {
        LongLinkSyncService.getInstance().appToBackground();
    }

    /**
     * The same biz string is the key later passed to unregisterBiz.
     */
    public static void registerBiz(String biz, ISyncCallback callback) {
        LongLinkSyncService.getInstance().registerBiz(biz, callback);
    }

    public static void unregisterBiz(String biz) {
        LongLinkSyncService.getInstance().unregisterBiz(biz);
    }

    public static void addConnectionListener(ConnectionListener listener) {
        LongLinkSyncService.getInstance().addConnectionListener(listener);
    }

    public static void removeConnectionListener(ConnectionListener listener) {
        LongLinkSyncService.getInstance().removeConnectionListener(listener);
    }

    public static boolean updateUserInfo(String userInfo) {
        // The user id is never a parameter: it is read from the log context, so it must be set
        // there before this call, or an empty or null id throws IllegalStateException.
        String userId = LoggerFactory.getLogContext().getUserId();
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalStateException("MPLogger.setUserId must be called first!!");
        }
        LongLinkSyncService.getInstance().updateUserInfo(userId, userInfo);
        // Returns true whenever no exception is thrown; the service call's own outcome is not
        // checked.
        return true;
    }

    public static void clearUserInfo() {
        // Sends null for both values, so unlike updateUserInfo it skips the user id check.
        LongLinkSyncService.getInstance().updateUserInfo(null, null);
    }

    public static void reportMsgReceived(SyncMessage msg) {
        LongLinkSyncService.getInstance().reportMsgReceived(msg);
    }

    public static boolean isConnected() {
        return LongLinkSyncService.getInstance().isConnected();
    }
}
