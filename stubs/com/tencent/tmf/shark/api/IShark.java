/*
 * Stand-in for the TMF shark client API, which no registry serves. The implementation is
 * com.tencent.tmf.shark.impl.LocalShark, which talks to the in-process SharkServer.
 */
package com.tencent.tmf.shark.api;

import com.qq.taf.jce.JceStruct;

public interface IShark {

    void sendShark(int cmdId, JceStruct request, JceStruct response, int flag, ISharkCallBack callback, long timeoutMillis);

    void sendSharkEx(int cmdId, JceStruct request, JceStruct response, int flag, ISharkCallbackEx callback,
            long timeoutMillis, SharkExtra extra);

    void sendHttpEntity(SharkHttpEntity request, int flag, ISendHttpEntityCallback callback, long timeoutMillis);

    /** Pushes of this command from the server are decoded into a copy of the prototype. */
    void registerSharkPush(int cmdId, JceStruct prototype, ISharkPushListener listener);

    String getCustomId();

    int getProductId();

    void startTcpChannel();
}
