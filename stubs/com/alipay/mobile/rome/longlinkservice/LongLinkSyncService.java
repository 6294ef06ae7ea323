/*
 * Stand-in for mPaaS sync (long link), whose server is not here: it keeps the app's
 * registrations and user, and never connects.
 */
package com.alipay.mobile.rome.longlinkservice;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LongLinkSyncService {
    private static final LongLinkSyncService INSTANCE = new LongLinkSyncService();
    private final Map<String, ISyncCallback> bizCallbacks = new ConcurrentHashMap<>();
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private String userId;
    private String userInfo;
    private boolean foreground;

    public static LongLinkSyncService getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i("LongLinkSyncService", "no sync server here; staying disconnected");
    }

    public void appToForeground() {
        foreground = true;
    }

    public void appToBackground() {
        foreground = false;
    }

    public void registerBiz(String biz, ISyncCallback callback) {
        bizCallbacks.put(biz, callback);
    }

    public void unregisterBiz(String biz) {
        bizCallbacks.remove(biz);
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public void updateUserInfo(String userId, String userInfo) {
        this.userId = userId;
        this.userInfo = userInfo;
    }

    /**
     * Empty here, unlike mPaaS sync, which acknowledges the message to the sync server.
     */
    public void reportMsgReceived(SyncMessage message) {
    }

    /**
     * Always false in this stub, unlike mPaaS sync, which reports whether the long link is up.
     */
    public boolean isConnected() {
        return false;
    }
}
