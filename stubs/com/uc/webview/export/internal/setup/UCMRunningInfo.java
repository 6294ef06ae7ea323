/* Stand-in for the UC web core (see utility.SetupTask): the core that a set-up loaded. */
package com.uc.webview.export.internal.setup;

public class UCMRunningInfo {
    public final UCMPackageInfo ucmPackageInfo;

    public UCMRunningInfo(String dataDir) {
        ucmPackageInfo = new UCMPackageInfo();
        ucmPackageInfo.dataDir = dataDir;
    }

    public static class UCMPackageInfo {
        public String dataDir;
    }
}
