/* Stand-in for mPaaS logging (see LoggerFactory): the user the logs belong to. */
package com.alipay.mobile.common.logging.api;

public class LogContext {
    private volatile String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
