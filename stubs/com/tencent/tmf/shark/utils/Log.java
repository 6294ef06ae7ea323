/* Stand-in for the TMF shark client's log switch, which no registry serves. */
package com.tencent.tmf.shark.utils;

public final class Log {
    /** Receives the shark's log lines; priority as in android.util.Log. */
    public interface ILogImpl {
        void println(int priority, String tag, String msg);
    }

    private static final ILogImpl DEFAULT = android.util.Log::println;
    private static ILogImpl impl = DEFAULT;

    public static boolean isDefaultImpl() {
        return impl == DEFAULT;
    }

    public static void setLogImpl(ILogImpl logImpl) {
        impl = logImpl == null ? DEFAULT : logImpl;
    }

    public static void println(int priority, String msg) {
        impl.println(priority, "Shark", msg);
    }
}
