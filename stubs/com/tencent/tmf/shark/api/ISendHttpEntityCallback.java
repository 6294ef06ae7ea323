/* Stand-in for the TMF shark client API, which no registry serves. */
package com.tencent.tmf.shark.api;

public interface ISendHttpEntityCallback {
    void onFinish(int seqNo, int cmdId, SharkRetCode retCode, SharkHttpEntity response, SharkExtra extra);
}
