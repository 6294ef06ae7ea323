/* Stand-in for the TMF shark service API, which no registry serves. */
package com.tencent.tmf.sharkservice.api;

import com.tencent.tmf.base.api.shark.TMFSharkConfigInfo;

public interface ISharkConfigAdjustCallback {
    void onAdjust(TMFSharkConfigInfo info);
}
