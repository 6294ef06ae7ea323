/* Stand-in for the TMF shark client API, which no registry serves. */
package com.tencent.tmf.shark.api;

import com.qq.taf.jce.JceStruct;

public interface ISharkCallBack {
    void onFinish(int cmdId, int seqNo, int retCode, int dataRetCode, JceStruct response);
}
