/* Stand-in for the DCloud uni mini-program SDK (see io.dcloud.feature.sdk.DCUniMPSDK): the base of an app's uni module. */
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {
}
