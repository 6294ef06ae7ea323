package com.tencent.tmf.weboffline.api;

/**
 * Delivers pushed update infos to a listener.
 */
public interface IUpdateInfoPusher {
    void registerPush(BaseUpdateInfoListener listener);
}
