package com.tencent.tmf.keyboard.net;

import java.io.Serializable;

/**
 * W for net request parameter type
 * T for net response data type
 */
public interface IBaseNetHelper<W, T> extends Serializable {

    void execute();

    void setRequest(W request);

    /**
     * The callback shares T with the response type, so onNetEnd receives T.
     */
    void setCallback(INetCallback<T> callback);

}
