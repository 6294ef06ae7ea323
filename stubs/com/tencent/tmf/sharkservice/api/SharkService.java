/*
 * Stand-in for the TMF shark service, which no registry serves: starts a LocalShark, which
 * answers from the in-process SharkServer and sends HTTP entities to a local base URL.
 */
package com.tencent.tmf.sharkservice.api;

import android.content.Context;

import com.tencent.tmf.base.api.config.ITMFConfigManager;
import com.tencent.tmf.base.api.shark.TMFSharkConfigInfo;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.shark.api.wrapper.SharkConfigInfo;
import com.tencent.tmf.shark.impl.LocalShark;
import com.tencent.tmf.shark.utils.Log;

public final class SharkService {

    public static IShark startSharkWith(Context context, SharkConfigInfo info, String sharkPkgName, Log.ILogImpl log) {
        Log.setLogImpl(log);
        return new LocalShark(info.customId, info.productId);
    }

    public static IShark startSharkWith(Context context, ITMFConfigManager configManager, String sharkPkgName,
            ISharkConfigAdjustCallback adjustCallback, Log.ILogImpl log) {
        Log.setLogImpl(log);
        TMFSharkConfigInfo info = new TMFSharkConfigInfo();
        info.customId = configManager.getCustomId();
        info.productId = configManager.getProductId();
        if (adjustCallback != null) {
            adjustCallback.onAdjust(info);
        }
        return new LocalShark(info.customId, info.productId);
    }
}
