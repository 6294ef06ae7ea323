package com.tencent.tmf.weboffline.api;

import Protocol.OfflinePackage.SCPushCOfflinePackage;

/**
 * Receives the update infos that the server pushes (protocol type 1).
 */
public abstract class BaseUpdateInfoListener {
    public abstract void onUpdateInfoPush(SCPushCOfflinePackage push);
}
