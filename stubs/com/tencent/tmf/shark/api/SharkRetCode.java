/* Stand-in for the TMF shark client API, which no registry serves: the outcome of a call. */
package com.tencent.tmf.shark.api;

public class SharkRetCode {
    /** The error happened before the server answered: no connection, or no reply in time. */
    public static final int DOMAIN_ACCESS_LAYER = 1;

    public final int errorDomain;
    public final int errorCode;

    public SharkRetCode(int errorDomain, int errorCode) {
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
    }

    public boolean isAccessLayerOk() {
        return errorDomain != DOMAIN_ACCESS_LAYER;
    }
}
