/* Stand-in for the DCloud uni mini-program SDK (see io.dcloud.feature.sdk.DCUniMPSDK): the answer to an event. */
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
