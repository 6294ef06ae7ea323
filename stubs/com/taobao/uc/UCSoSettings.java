/* Stand-in for the UC web core (see com.uc.webview.export.utility.SetupTask): where its cores come from. */
package com.taobao.uc;

public class UCSoSettings {
    private static final UCSoSettings INSTANCE = new UCSoSettings();
    public final String UC_CORE_TYPE = "thin";
    public final String UC_DEBUGGABLE = "false";
    public final String UC_CORE_URL_32 = System.getProperty("uc.core.url", "") + "/armeabi-v7a/core.7z";
    public final String UC_CORE_URL_64 = System.getProperty("uc.core.url", "") + "/arm64-v8a/core.7z";
    public final String UC_CORE_URL_DEBUG_32 = UC_CORE_URL_32;
    public final String UC_CORE_URL_DEBUG_64 = UC_CORE_URL_64;
    public final String UC_CORE_URL_DEBUG_X86 = System.getProperty("uc.core.url", "") + "/x86/core.7z";
    public final String UC_PLAYER_URL = System.getProperty("uc.core.url", "") + "/player.7z";

    public static UCSoSettings getInstance() {
        return INSTANCE;
    }
}
