/* Stand-in for the Tuya home SDK (see com.tuya.smart.home.sdk.TuyaHomeSdk): a BLE scan's timeout and types. */
package com.tuya.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    private long timeout;
    private final List<ScanType> scanTypes = new ArrayList<>();

    public long getTimeout() {
        return timeout;
    }

    public List<ScanType> getScanTypes() {
        return scanTypes;
    }

    public static class Builder {
        private final LeScanSetting setting = new LeScanSetting();

        public Builder setTimeout(long timeout) {
            setting.timeout = timeout;
            return this;
        }

        public Builder addScanType(ScanType type) {
            setting.scanTypes.add(type);
            return this;
        }

        public LeScanSetting build() {
            return setting;
        }
    }
}
