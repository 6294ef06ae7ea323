/* Stand-in for the Tuya home SDK (see TuyaHomeSdk): the homes' Bluetooth meshes; no mesh device reports here. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaSigMesh {
    public void registerMeshDevListener(IMeshDevListener listener) {
    }

    public void startClient(SigMeshBean mesh) {
    }

    public List<SigMeshBean> getSigMeshList() {
        List<SigMeshBean> meshes = new ArrayList<>();
        for (HomeBean home : TuyaCloud.homes) {
            meshes.addAll(home.getSigMeshList());
        }
        return meshes;
    }
}
