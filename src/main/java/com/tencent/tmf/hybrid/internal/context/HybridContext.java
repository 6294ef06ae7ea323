package com.tencent.tmf.hybrid.internal.context;

import android.content.Context;

/**
 * The application context the hybrid container was initialised with; null before init.
 */
public class HybridContext {
    private static volatile Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
