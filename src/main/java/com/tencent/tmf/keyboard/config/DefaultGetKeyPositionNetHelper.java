/*
 * Sends the stored key position request over the Shark channel and turns a successful
 * SCGetKeyPosition reply into a GetKeyPositionResult for the registered callback. setRequest must
 * be called before execute, since execute reads mReq.mReq directly. The callback is read only when
 * the reply arrives, so the one set at that moment is the one used.
 */
package com.tencent.tmf.keyboard.config;

import Protocol.Keyboard.SCGetKeyPosition;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.keyboard.log.L;
import com.tencent.tmf.keyboard.net.IGetKeyPositionDataNetHelper;
import com.tencent.tmf.keyboard.net.INetCallback;
import com.tencent.tmf.keyboard.net.NetCmd;
import com.tencent.tmf.shark.api.ISharkCallBack;

/**
 * 默认的获取键盘按键位置数据的网络请求实现帮助类
 */
public class DefaultGetKeyPositionNetHelper implements IGetKeyPositionDataNetHelper {
    private INetCallback<GetKeyPositionResult> mCallback = null;
    private GetKeyPositionRequest mReq = null;

    @Override
    public void execute() {
        TMFBaseCompact.getShark().sendShark(NetCmd.CMD_REQ_KEY_POSITION, mReq.mReq, new SCGetKeyPosition(), 0,
                                            new ISharkCallBack() {
                                                @Override
                                                public void onFinish(int cmd,
                                                                     int seq,
                                                                     int retCode,
                                                                     int result,
                                                                     JceStruct jceTrunk) {
                                                    L.info("DefaultGetKeyPositionNetHelper, retCode = " + retCode);

                                                    // Any non-zero retCode is only logged and ends here,
                                                    // so the callback is never told about failures.
                                                    if (retCode != 0) {
                                                        return;
                                                    }

                                                    // The callback runs only when the reply is an
                                                    // SCGetKeyPosition and a callback is set; otherwise
                                                    // the reply is dropped without notice.
                                                    if (jceTrunk instanceof SCGetKeyPosition && mCallback != null) {
                                                        mCallback.onNetEnd(new GetKeyPositionResult((SCGetKeyPosition) jceTrunk));
                                                    }
                                                }
                                            }, 60 * 1000L);
    }

    @Override
    public void setCallback(INetCallback<GetKeyPositionResult> callback) {
        mCallback = callback;

    }

    @Override
    public void setRequest(GetKeyPositionRequest request) {
        mReq = request;
    }
}
