/* Stand-in for WindVane (see jsbridge.WVApiPlugin): the device's CPU architecture. */
package android.taobao.windvane.extra.core;

import android.os.Build;

class CpuArchUtils {
    static boolean is64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    static boolean isCpuArch(String arch) {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith(arch);
    }
}
