/*
 * Stand-in for WindVane (see jsbridge.WVApiPlugin): adds the UC core's native-library folder to
 * the class loader's search path; the JVM host loads no UC libraries, so it injects nothing.
 */
package android.taobao.windvane.extra.core;

import android.content.Context;

class SoPathInjector {
    private static final SoPathInjector INSTANCE = new SoPathInjector();

    static SoPathInjector getInstance() {
        return INSTANCE;
    }

    boolean inject(Context context) {
        return false;
    }
}
