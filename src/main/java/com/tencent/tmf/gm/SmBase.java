package com.tencent.tmf.gm;

import android.util.Log;

/**
 * Loads the native library "tmfgm" (src/main/c) that Sm3 and Sm3Hmac call. A library that can't
 * be loaded is logged; the natives then throw, which those classes catch.
 */
public class SmBase {

    public static class SmResult {
        public final int ret;
        public final byte[] data;

        public SmResult(int ret, byte[] data) {
            this.ret = ret;
            this.data = data;
        }
    }

    static {
        try {
            System.loadLibrary("tmfgm");
        } catch (Throwable t) {
            Log.e("TMF_GM", "native library tmfgm not loaded: " + t);
        }
    }
}
