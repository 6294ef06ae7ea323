/*
 * Gives the offline module three places to run work: a thread pool for background tasks, the main
 * thread through a Handler, and a handler thread named "Business_HandlerThread" taken from
 * BusinessThreadPool. It is a lazily created singleton, and the pool is chosen once, when
 * getInstance first runs. OfflineManager.sConfig therefore has to be set before that first call
 * for a configured pool to be used.
 */
package cytenex;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tmf.weboffline.api.OfflineConfig;
import com.tencent.tmf.weboffline.api.OfflineManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OfflineExecutor {
    /**
     * volatile makes the fully built instance visible to threads that read it without taking the
     * lock.
     */
    private static volatile OfflineExecutor instance;
    private Handler mainHandler;
    private ExecutorService threadPool;
    private OfflineExecutor() {
        OfflineConfig config = OfflineManager.sConfig;
        // Falls back to a fixed pool of five threads when there is no config or it supplies no
        // pool.
        if (config == null || config.threadPool == null) {
            threadPool = Executors.newFixedThreadPool(5);
        } else {
            threadPool = config.threadPool;
        }

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static OfflineExecutor getInstance() {
        if (instance == null) {
            synchronized (OfflineExecutor.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (instance == null) {
                    instance = new OfflineExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postToBusinessThread(Runnable runnable) {
        BusinessThreadPool.getThread("Business_HandlerThread").post(runnable);
    }

    /**
     * Does the same as postToBusinessThread: both post to the same named thread.
     */
    public void runOnBusinessThread(Runnable runnable) {
        BusinessThreadPool.getThread("Business_HandlerThread").post(runnable);
    }

    /**
     * delayed is in milliseconds, as Handler.postDelayed expects.
     */
    public void runOnBusinessThreadDelayed(Runnable runnable, long delayed) {
        BusinessThreadPool.getThread("Business_HandlerThread").postDelayed(runnable, delayed);
    }
}
