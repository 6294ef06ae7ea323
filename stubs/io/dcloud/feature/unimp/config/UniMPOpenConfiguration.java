/* Stand-in for the DCloud uni mini-program SDK (see io.dcloud.feature.sdk.DCUniMPSDK): where a mini-program opens, with what. */
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject arguments = new JSONObject();
    public JSONObject extraData = new JSONObject();
}
