/* Stand-in for the Alibaba Cloud SDK usage sender (see AlicloudSender): one SDK's identity. */
package com.alibaba.sdk.android.sender;

public class SdkInfo {
    private String appKey;
    private String sdkId;
    private String sdkVersion;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        return sdkId + " " + sdkVersion + " for " + appKey;
    }
}
