/* Stand-in for the DCloud uni mini-program SDK (see io.dcloud.feature.sdk.DCUniMPSDK): a module method's answer. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** An answer after which the callback stays usable for more. */
    void invokeAndKeepAlive(Object data);
}
