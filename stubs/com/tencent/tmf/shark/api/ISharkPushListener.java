/* Stand-in for the TMF shark client API, which no registry serves: a server push of one command. */
package com.tencent.tmf.shark.api;

import com.qq.taf.jce.JceStruct;

public interface ISharkPushListener {
    void onRecvPush(int cmdId, JceStruct push);
}
