/* Stand-in for the TMF shark client API, which no registry serves. */
package com.tencent.tmf.shark.api;

public final class SdkInfo {
    public static String getSdkVersion() {
        return "local-stand-in";
    }
}
