/*
 * Hands out one Handler per thread name: the first request for a name starts a HandlerThread and
 * keeps its Handler, and later requests for that name get the same one.
 */
package cytenex;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Named background threads, one per name, started on first use.
 */
public class BusinessThreadPool {
    private static final Map<String, Handler> THREADS = new HashMap<>();

    /**
     * Synchronized so two first requests for the same name cannot start two threads.
     */
    public static synchronized Handler getThread(String name) {
        Handler handler = THREADS.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            THREADS.put(name, handler);
        }
        return handler;
    }
}
