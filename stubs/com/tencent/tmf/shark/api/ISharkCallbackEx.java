/* Stand-in for the TMF shark client API, which no registry serves. */
package com.tencent.tmf.shark.api;

import com.qq.taf.jce.JceStruct;

public interface ISharkCallbackEx {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response, SharkExtra extra);
}
