/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a mesh's changes. */
package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;

public interface IMeshDevListener {
    void onStatusChanged(List<String> online, List<String> offline, String gwId);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);

    void onDpUpdate(String devId, String dpStr, boolean fromMesh);

    void onRemoved(String devId);

    void onRawDataUpdate(byte[] rawData);
}
