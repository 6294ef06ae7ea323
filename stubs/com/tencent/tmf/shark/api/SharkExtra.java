/* Stand-in for the TMF shark client API, which no registry serves: extra data of one call. */
package com.tencent.tmf.shark.api;

public class SharkExtra {
    private String traceId;

    public SharkExtra putTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public String getTraceId() {
        return traceId;
    }
}
