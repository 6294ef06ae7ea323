/*
 * Narrows the base network helper to key-position fetching: the request type wraps a
 * CSGetKeyPosition and the result type wraps an SCGetKeyPosition. Both wrapper constructors store
 * the given object unchanged in a public field, with no null check.
 */
package com.tencent.tmf.keyboard.net;

import Protocol.Keyboard.CSGetKeyPosition;
import Protocol.Keyboard.SCGetKeyPosition;

public interface IGetKeyPositionDataNetHelper extends IBaseNetHelper<IGetKeyPositionDataNetHelper.GetKeyPositionRequest, IGetKeyPositionDataNetHelper.GetKeyPositionResult> {


    class GetKeyPositionRequest{
        public CSGetKeyPosition mReq;
        public GetKeyPositionRequest(CSGetKeyPosition req) {
            mReq = req;
        }
    }

    class GetKeyPositionResult{

        public SCGetKeyPosition mResp;

        public GetKeyPositionResult(SCGetKeyPosition resp) {
            mResp = resp;
        }
    }
}
